/*
 * Stateless static helpers that turn app entities into the strings analytics events carry: auth
 * type, offer extras on an Intent, days remaining, category and page names, share channel, age
 * bucket and payment method name. Only addOfferToIntent is public.
 */
package com.welmerix.bevrageapp.analytics;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.UserData;

import java.util.Calendar;
import java.util.Date;

public final class AnalyticsUtils {

	static final String EXTRA_ID = "com.welmerix.bevrageapp.offer.ID";
	static final String EXTRA_PRODUCT = "com.welmerix.bevrageapp.offer.PRODUCT";
	static final String EXTRA_AVAILABLE = "com.welmerix.bevrageapp.offer.AVAILABLE";
	static final String EXTRA_DAYS_REMAINING = "com.welmerix.bevrageapp.offer.DAYS_REMAINING";
	static final String EXTRA_CATEGORY = "com.welmerix.bevrageapp.offer.CATEGORY";
	private final static String CHOSEN_COMPONENT = "android.intent.extra.CHOSEN_COMPONENT";

	@NonNull
	static String getAuthType(@NonNull UserData userData) {
		// A non-null provider id other than "10" leaves the empty string, so the result is never
		// null.
		String authType = "";
		if (userData.socialLoginProviderId == null) {
			authType = "Email";
		} else if (userData.socialLoginProviderId.equals("10")) {
			authType = "Facebook";
		}
		return authType;
	}

	public static void addOfferToIntent(@NonNull OfferData offerData, @NonNull Intent intent) {
		intent.putExtra(EXTRA_PRODUCT, offerData.product);
		intent.putExtra(EXTRA_ID, offerData.id.toString());
		intent.putExtra(EXTRA_AVAILABLE, offerData.onPremise ? "On premise" : "Off premise");
		// Days are sent as text, e.g. "3", not as an int extra.
		intent.putExtra(EXTRA_DAYS_REMAINING, getDaysRemaining(offerData.endDate).toString());
		// Added only when categories exist and hold at least one subcategory; only the first is
		// used.
		if (offerData.categories != null && offerData.categories.subcategories.size() > 0) {
			intent.putExtra(EXTRA_CATEGORY, offerData.categories.subcategories.get(0));
		}
	}

	@NonNull
	static Integer getDaysRemaining(@NonNull Date endDate) {
		Calendar calendarEndDay = Calendar.getInstance();
		Calendar calendarCurrentDay = Calendar.getInstance();
		calendarEndDay.setTime(endDate);
		double hour = 3600 * 1000;
		double day = hour * 24;
		// Measured from the time of the call; e.g. an end 36 hours ahead gives 1.5 days, which the
		// int cast truncates to 1.
		double milliseconds = calendarEndDay.getTimeInMillis() - calendarCurrentDay.getTimeInMillis();
		int days = (int) (milliseconds / day);
		// Past end dates give a negative count, which is clamped to 0.
		return Math.max(days, 0);
	}

	@NonNull
	static String getCategoryName(@NonNull Category category) {
		String categoryName = category.name;
		// Only these two names are renamed; any other category name is returned unchanged.
		switch (categoryName) {
			case "Bars & Restaurants":
				categoryName = "On premise";
				break;
			case "Stores":
				categoryName = "Off premise";
				break;
		}
		return categoryName;
	}

	@NonNull
	static String getShareMethod(@NonNull Bundle bundle) {
		// CHOSEN_COMPONENT is the extra the share chooser sets to the picked target; it must be a
		// ComponentName or the cast throws.
		Object extra = bundle.get(CHOSEN_COMPONENT);
		String shareMethod = "Other";
		if (extra != null) {
			ComponentName component = (ComponentName) extra;
			String className = component.getClassName();
			// Checks run in order and the first match wins; a class name matching none stays
			// "Other".
			if (className.startsWith("com.android.mms")) {
				shareMethod = "SMS";
			} else if (className.toLowerCase().contains("gmail")) {
				shareMethod = "Email";
			} else if (className.startsWith("com.facebook")) {
				shareMethod = "Facebook";
			} else if (className.contains("clipboard")) {
				shareMethod = "Copied to clipboard";
			} else if (className.startsWith("com.twitter.android")) {
				shareMethod = "Twitter";
			}
		}
		return shareMethod;
	}

	@NonNull
	static String getAgeBucket(@NonNull Integer age) {
		// E.g. 27 fails age < 25 and passes age < 30, giving "25-29"; any age under 25 maps to
		// "21-24".
		return age < 25 ? "21-24" : age < 30 ? "25-29" : age < 35 ? "30-34" :
				age < 40 ? "35-39" : age < 50 ? "40-49" : "50+";
	}

	static String getHomePageName(@NonNull HomePage page) {
		String result = null;
		// A page not listed here leaves result null.
		switch (page) {
			case OFFERS:
				result = "Home";
				break;
			case SAVED_OFFERS:
				result = "Shopping List";
				break;
			case PAYMENTS:
				result = "Wallet";
				break;
			case INVITE_FRIENDS:
				result = "Share";
				break;
			case SETTINGS:
				result = "Settings";
				break;
		}
		return result;
	}

	static String getPaymentMethodName(@NonNull UserData.PaymentMethod paymentMethod) {
		String result = null;
		switch (paymentMethod) {
			case CHECK:
				result = "Check";
				break;
			case PAYPAL:
				result = "Paypal";
				break;
		}
		return result;
	}
}
