/*
 * Turns the app's analytics calls into AppsFlyer SDK events, each with a small map of parameters,
 * and captures install attribution data. init registers a conversion listener. When install data
 * arrives, the listener stores it as JSON for getConversionData and scans it for af_sub values
 * that may save a promo code or a shared-offer code through DeepLinkUtils. Offer events get their
 * parameters from one of two getOfferExtra builders, one reading OfferData fields and one reading
 * Bundle extras, and both produce the same keys. Until init has run and the SDK has delivered
 * install data, getConversionData returns null.
 */
package com.welmerix.bevrageapp.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.util.DeepLinkUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

class AppsFlyerService implements AnalyticsInterface {

	/**
	 * Each constant is passed as-is as the AppsFlyer event name, so the value, not the constant
	 * name, is what gets recorded; for example, EVENT_REDEMPTION_STARTED records "Camera Page".
	 */
	private static final String EVENT_SESSION_START = "App Opened";
	private static final String EVENT_USER_LOGGED_IN = "User Logged In";
	private static final String EVENT_USER_LOGGED_OUT = "User Logged Out";
	private static final String EVENT_USER_REGISTERED = "action-SignUpComplete";
	private static final String EVENT_PAGE_SELECTED = "Page Selected";
	private static final String EVENT_REFERRED_CLICKED = "Referred Clicked";
	private static final String EVENT_REFERRED = "Referred";
	private static final String EVENT_OFFER_CLICKED = "Offer Clicked";
	private static final String EVENT_OFFER_VIEWED = "Offer Viewed";
	private static final String EVENT_OFFER_SAVED = "Offer Saved";
	private static final String EVENT_OFFER_UNSAVED = "Offer UnSaved";
	private static final String EVENT_OFFER_SUBMITTED_FAIL = "action-ReceiptSubmissionUnsuccessful";
	private static final String EVENT_OFFER_SUBMITTED_SUCCESS = "UI-RedemptionSuccess";
	private static final String EVENT_FEATURED_OFFER = "Featured Offer";
	private static final String EVENT_OFFER_IMPRESSION = "Offer Impression";
	private static final String EVENT_CATEGORY_VIEWED = "Category Viewed";
	private static final String EVENT_PAYMENT_SETUP = "Payment Setup";
	private static final String EVENT_CHANGE_PAYMENT_METHOD = "Change Payment Method";
	private static final String EVENT_SUBMISSIONS_CLICKED = "Submissions Clicked";
	private static final String EVENT_SAVED_OFFER_SELECTED = "Saved Offer Selected";
	private static final String EVENT_SAVED_OFFER_UNSELECTED = "Saved Offer Unselected";
	private static final String EVENT_SAVED_OFFER_SWIPED = "Saved Offer Swipe Deleted";
	private static final String EVENT_SAVED_SELECTION_CLEARED = "Saved Selection Canceled";
	private static final String EVENT_REDEEM_SAVED_CLICKED = "Saved Offers Next Receipts Button";
	private static final String EVENT_REDEMPTION_STARTED = "Camera Page";
	private static final String EVENT_PAYMENT_METHOD_SELECTED = "Payment Method Selected";
	private static final String EVENT_SHARED_OFFER_CLICKED = "Shared Offer Clicked";
	private static final String EVENT_SHARED_OFFER = "Shared Offer";
	private static final String EVENT_UBER_OPENED = "Uber Opened";

	// Param 1, 2, and 3 keys
	private static final String PARAM1 = "af_sub1";
	private static final String PARAM2 = "af_sub2";
	private static final String PARAM3 = "af_sub3";

	private final Context context;
	/**
	 * JSON form of the last install conversion map; it stays null until
	 * onInstallConversionDataLoaded fires.
	 */
	private String conversionData;

	String getConversionData() {
		return conversionData;
	}

	@Inject
	AppsFlyerService(@Named("application") @NonNull Context context) {
		this.context = context;
	}

	@Override
	public void init() {
		// Of the four callbacks, only the install-conversion success callback does anything;
		// failures and app-open attribution are received and dropped.
		AppsFlyerLib.getInstance().registerConversionListener(context, new AppsFlyerConversionListener() {
			@Override
			public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
				// Storing and extracting are independent: the JSON copy keeps every key, while
				// extraction reads only the af_sub keys.
				setConversionData(conversionData);
				extractReferralCode(context, conversionData);
			}

			@Override
			public void onInstallConversionFailure(String errorMessage) {

			}

			@Override
			public void onAppOpenAttribution(Map<String, String> conversionData) {

			}

			@Override
			public void onAttributionFailure(String errorMessage) {

			}
		});
	}

	@Override
	public void appInit(UserManager userManager) {

	}

	@Override
	public void sessionStart(boolean firstSession) {
		ArrayMap<String, Object> params = new ArrayMap<>();
		// Sent as a Boolean value, not a string.
		params.put("Is First", firstSession);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SESSION_START, params);
	}

	@Override
	public void userLoggedIn(@NonNull UserData userData) {
		String authType = AnalyticsUtils.getAuthType(userData);
		Map<String, Object> params = new ArrayMap<>();
		params.put("Method", authType);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_USER_LOGGED_IN, params);
	}

	@Override
	public void userRegistered(@NonNull UserData userData, boolean promoCodeUsed) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Method", AnalyticsUtils.getAuthType(userData));
		params.put("Referral Code Used", promoCodeUsed);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_USER_REGISTERED, params);
	}

	@Override
	public void userLoggedOut() {
		// A null map sends the event with no properties.
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_USER_LOGGED_OUT, null);
	}

	@Override
	public void userUpdateProfile(@NonNull UserData userData) {

	}

	@Override
	public void pageSelected(@NonNull HomePage page) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Page", AnalyticsUtils.getHomePageName(page));
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_PAGE_SELECTED, params);
	}

	@Override
	public void referredClicked() {
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_REFERRED_CLICKED, null);
	}

	@Override
	public void referred(@NonNull Bundle extras) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Method", AnalyticsUtils.getShareMethod(extras));
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_REFERRED, params);
	}

	@Override
	public void sharedOfferClicked(@NonNull OfferData offerData) {
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SHARED_OFFER_CLICKED, params);
	}

	@Override
	public void sharedOffer(@NonNull Bundle extras) {
		Map<String, Object> params = getOfferExtra(extras);
		// Shared-offer extras carry both the offer fields and the share method, so the same Bundle
		// is read twice.
		params.put("Method", AnalyticsUtils.getShareMethod(extras));
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SHARED_OFFER, params);
	}

	@Override
	public void offerClicked(@NonNull OfferData offerData) {
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_OFFER_CLICKED, params);
	}

	@Override
	public void offerViewed(@NonNull OfferData offerData) {
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_OFFER_VIEWED, params);
	}

	@Override
	public void offerSaved(@NonNull OfferData offerData, boolean isSaved) {
		String eventType = isSaved ? EVENT_OFFER_SAVED : EVENT_OFFER_UNSAVED;
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, eventType, params);
	}

	@Override
	public void offerSubmitted(List<OfferData> offers, boolean promoCodeUsed, boolean success) {
		// One event is sent per offer rather than one per submission, so an empty list sends
		// nothing. "Referral Code Used" is a text label here, while userRegistered sends a Boolean
		// under the same key.
		String eventType = success ? EVENT_OFFER_SUBMITTED_SUCCESS : EVENT_OFFER_SUBMITTED_FAIL;
		String codeUsed = promoCodeUsed ? "Code Used" : "No Code Used";
		for (OfferData offerData: offers) {
			Map<String, Object> params = getOfferExtra(offerData);
			params.put("Referral Code Used", codeUsed);

			// Zero means no banner; for example, bannerReferenceId 42 adds "Banner Ad Id" = "42",
			// while 0 omits the key.
			if (offerData.bannerReferenceId != 0) {
				params.put("Banner Ad Id", String.valueOf(offerData.bannerReferenceId));
			}

			AppsFlyerLib.getInstance().trackEvent(context, eventType, params);
		}
	}

	@Override
	public void featuredOfferClicked(@NonNull OfferData offerData) {
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_FEATURED_OFFER, params);
	}

	@Override
	public void offerImpression(@NonNull OfferData offerData, boolean isFeatured) {
		Map<String, Object> params = getOfferExtra(offerData);
		params.put("Offer Type", isFeatured ? "Banner" : "Regular");
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_OFFER_IMPRESSION, params);
	}

	@Override
	public void categoryViewed(@NonNull Category category, @NonNull Subcategory subcategory) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Available At", AnalyticsUtils.getCategoryName(category));
		// "Available At" comes from the category and "Category" from the subcategory name,
		// matching the keys the offer builders use.
		params.put("Category", subcategory.name);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_CATEGORY_VIEWED, params);
	}

	@Override
	public void paymentSetup(@NonNull UserData.PaymentMethod paymentMethod) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Payment method", AnalyticsUtils.getPaymentMethodName(paymentMethod));
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_PAYMENT_SETUP, params);
	}

	@Override
	public void changePaymentMethod(@NonNull UserData.PaymentMethod paymentMethod) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Payment method", AnalyticsUtils.getPaymentMethodName(paymentMethod));
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_CHANGE_PAYMENT_METHOD, params);
	}

	@Override
	public void submissionsClicked() {
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SUBMISSIONS_CLICKED, null);
	}

	@Override
	public void paymentMethodSelected(@NonNull UserData.PaymentMethod paymentMethod) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Payment method", AnalyticsUtils.getPaymentMethodName(paymentMethod));
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_PAYMENT_METHOD_SELECTED, params);
	}

	@Override
	public void savedOfferSelected(@NonNull OfferData offerData) {
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SAVED_OFFER_SELECTED, params);
	}

	@Override
	public void savedOfferUnselected(@NonNull OfferData offerData) {
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SAVED_OFFER_UNSELECTED, params);
	}

	@Override
	public void savedOfferSwiped(@NonNull OfferData offerData) {
		Map<String, Object> params = getOfferExtra(offerData);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SAVED_OFFER_SWIPED, params);
	}

	@Override
	public void savedSelectionCleared() {
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_SAVED_SELECTION_CLEARED, null);
	}

	@Override
	public void redeemSavedClicked(@NonNull List<OfferData> offers) {
		// Like offerSubmitted, this sends one event per offer, so an empty list sends nothing.
		for (OfferData offerData: offers) {
			Map<String, Object> params = getOfferExtra(offerData);
			AppsFlyerLib.getInstance().trackEvent(context, EVENT_REDEEM_SAVED_CLICKED, params);
		}
	}

	@Override
	public void redemptionStarted(String source) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Source", source);
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_REDEMPTION_STARTED, params);
	}

	@Override
	public void uberOpened() {
		AppsFlyerLib.getInstance().trackEvent(context, EVENT_UBER_OPENED, null);
	}

	@NonNull
	private static Map<String, Object> getOfferExtra(@NonNull OfferData offerData) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Offer", offerData.getProduct());
		params.put("CouponID", offerData.id);
		params.put("Available At", offerData.onPremise ? "On premise" : "Off premise");
		params.put("Days Remaining", AnalyticsUtils.getDaysRemaining(offerData.endDate));
		if (offerData.categories != null && offerData.categories.subcategories.size() > 0) {
			params.put("Category", offerData.categories.subcategories.get(0));
		}

		return params;
	}

	@NonNull
	private static Map<String, Object> getOfferExtra(@NonNull Bundle data) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("Offer", data.getString("com.welmerix.bevrageapp.offer.PRODUCT"));
		params.put("CouponID", data.getString("com.welmerix.bevrageapp.offer.ID"));
		params.put("Available At", data.getString("com.welmerix.bevrageapp.offer.AVAILABLE"));
		params.put("Days Remaining", data.getString("com.welmerix.bevrageapp.offer.DAYS_REMAINING"));

		String category = data.getString("com.welmerix.bevrageapp.offer.CATEGORY");
		if (category != null) {
			params.put("Category", category);
		}

		return params;
	}

	private void setConversionData(Map<String, String> data) {
		// Gson writes the map as a JSON object string, for example {"af_sub1":"promo"}.
		Gson gson = new Gson();
		this.conversionData = gson.toJson(data);
	}

	/**
	 * Reads the af_sub values and routes them by link type. A link type and a code are both
	 * required, and af_sub3 is optional. Values that match neither deep-link host are ignored.
	 */
	private static void extractReferralCode(Context context, Map<String, String> conversionData) {
		String linkType = null;
		String code = null;
		String code2 = null;

		// Extract param1 (link type)
		String value = conversionData.get(PARAM1);
		if (value != null) {
			linkType = value;
		}

		// Extract param2 (code)
		value = conversionData.get(PARAM2);
		if (value != null) {
			code = value;
		}

		// Extract param3 (code2)
		value = conversionData.get(PARAM3);
		if (value != null) {
			code2 = value;
		}

		// Without both a link type and a code there is nothing to route, so the method returns and
		// saves nothing.
		if (linkType == null || code == null) {
			return;
		}

		// The link type is compared with the deep-link host strings from resources; an empty promo
		// code is not saved.
		if (linkType.equals(context.getString(R.string.deep_link_host_promo))) {
			if (!code.isEmpty()) {
				DeepLinkUtils.savePromoCode(code);
			}
		} else if (linkType.equals(context.getString(R.string.deep_link_host_offers))) {
			// For offer links the code must be an integer. For example, af_sub2 "123" calls
			// saveShareCode(123, code2), while "abc" throws NumberFormatException, is caught, and
			// nothing is saved.
			try {
				// Offer id is an integer value
				int offerId = Integer.parseInt(code);
				DeepLinkUtils.saveShareCode(offerId, code2);
			} catch (NumberFormatException ignored) {
			}
		}
	}
}
