/*
 * Holds the event names passed to the analytics backends, as package-private string constants so
 * only classes in this package can use them. The string value, not the constant name, is what gets
 * reported, so editing a value changes the event name the backend receives.
 */
package com.welmerix.bevrageapp.analytics;

final class AnalyticsConstants {

	static final String EVENT_SESSION_START = "App Opened";
	static final String EVENT_USER_REGISTERED = "User Registered";
	static final String EVENT_USER_LOGGED_IN = "User Logged In";
	static final String EVENT_USER_LOGGED_OUT = "User Logged Out";
	static final String EVENT_PAGE_SELECTED = "Page Selected";
	static final String EVENT_OFFER_VIEWED = "Offer Viewed";
	static final String EVENT_OFFER_SAVED = "Offer Saved";
	static final String EVENT_OFFER_UNSAVED = "Offer UnSaved";
	/**
	 * Reported as "Camera Page" even though the constant speaks of redemption; callers use the
	 * constant name, but backends see this text.
	 */
	static final String EVENT_REDEMPTION_STARTED = "Camera Page";
	static final String EVENT_SAVED_OFFER_SELECTED = "Saved Offer Selected";
	static final String EVENT_SAVED_OFFER_UNSELECTED = "Saved Offer Unselected";
	static final String EVENT_SHARED_OFFER_CLICKED = "Shared Offer Clicked";
	static final String EVENT_UBER_OPENED = "Uber Opened";
	static final String EVENT_REFERRED_CLICKED = "Referred Clicked";
	static final String EVENT_SUBMISSIONS_CLICKED = "Submissions Clicked";
	/**
	 * Reported under a button label rather than the constant's name.
	 */
	static final String EVENT_REDEEM_SAVED_CLICKED = "Saved Offers Next Receipts Button";
	static final String EVENT_PAYMENT_SETUP = "Payment Setup";
	static final String EVENT_CHANGE_PAYMENT_METHOD = "Change Payment Method";
	static final String EVENT_PAYMENT_METHOD_SELECTED = "Payment Method Selected";
	static final String EVENT_CATEGORY_VIEWED = "Category Viewed";
	/**
	 * The constant says cleared, but the reported text says "Canceled".
	 */
	static final String EVENT_SAVED_SELECTION_CLEARED = "Saved Selection Canceled";
	static final String EVENT_OFFER_CLICKED = "Offer Clicked";
	static final String EVENT_OFFER_SUBMITTED = "Offer Submitted";
	static final String EVENT_OFFER_IMPRESSION = "Offer Impression";
	static final String EVENT_FEATURED_OFFER = "Featured Offer";
	static final String EVENT_SAVED_OFFER_SWIPED = "Saved Offer Swipe Deleted";
	static final String EVENT_SHARED_OFFER = "Shared Offer";
	static final String EVENT_REFERRED = "Referred";
}
