/*
 * Forwards the app's analytics callbacks to the Localytics SDK. Each callback becomes a named
 * event with string attributes, a customer profile update, or both. Offer events share one
 * attribute map built by getOfferExtra, either from an OfferData or from a Bundle of extras, so
 * they carry the same keys whatever the source. Callers add their own keys on top of that map.
 * Login, registration and profile updates push identity and six custom dimensions through
 * setCustomerData. Boolean flags are sent as "Yes" or "No".
 */
package com.welmerix.bevrageapp.analytics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.util.Utils;
import com.localytics.android.Localytics;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keeps no fields, so calls do not depend on each other beyond the Localytics customer state they
 * set.
 */
class LocalyticsService implements AnalyticsInterface {
    /**
     * Does nothing; the other methods call Localytics directly without any setup from here.
     */
    @Override
    public void init() {
    }

    @Override
    public void appInit(UserManager userManager) {
        // Only identity is set at startup: the customer id is the email in upper case and the
        // email is sent as given, matching what setCustomerData sets for the same user. getEmail
        // must return non-null or toUpperCase throws.
        String email = userManager.getEmail();
        Localytics.setCustomerId(email.toUpperCase());
        Localytics.setCustomerEmail(email);
    }

    @Override
    public void sessionStart(boolean isFirstStart) {
        ArrayMap<String, String> event = new ArrayMap<>();
        // Flags go out as the strings "Yes" or "No" through getBoolean, not as true or false.
        event.put("Is First", getBoolean(isFirstStart));
        Localytics.tagEvent("App Opened", event);
    }

    @Override
    public void userLoggedIn(@NonNull UserData data) {
        String authType = AnalyticsUtils.getAuthType(data);
        // Customer data is set before the event is tagged, so the profile update is issued first.
        setCustomerData(data);
        ArrayMap<String, String> event = new ArrayMap<>();
        event.put("Method", authType);
        Localytics.tagEvent("User Logged In", event);
    }

    @Override
    public void userRegistered(@NonNull UserData data, boolean addReferralCode) {
        String authType = AnalyticsUtils.getAuthType(data);
        setCustomerData(data);
        ArrayMap<String, String> event = new ArrayMap<>();
        event.put("Method", authType);
        // A referral code flag of true is sent as "Yes".
        event.put("Referral Code Used", getBoolean(addReferralCode));
        Localytics.tagEvent("User Registered", event);
    }

    @Override
    public void userLoggedOut() {
        // Events with no attributes use the single-argument tagEvent.
        Localytics.tagEvent("User Logged Out");
    }

    @Override
    public void userUpdateProfile(@NonNull UserData data) {
        setCustomerData(data);
    }

    @Override
    public void pageSelected(@NonNull HomePage page) {
        Map<String, String> event = new ArrayMap<>();
        event.put("Page", AnalyticsUtils.getHomePageName(page));
        Localytics.tagEvent("Page Selected", event);
    }

    @Override
    public void referredClicked() {
        Localytics.tagEvent("Referred Clicked");
    }

    @Override
    public void referred(@NonNull Bundle extras) {
        ArrayMap<String, String> event = new ArrayMap<>();
        // The share method label is worked out from the extras by AnalyticsUtils.
        event.put("Method", AnalyticsUtils.getShareMethod(extras));
        Localytics.tagEvent("Referred", event);
    }

    @Override
    public void sharedOfferClicked(@NonNull OfferData data) {
        Localytics.tagEvent("Shared Offer Clicked", getOfferExtra(data));
    }

    @Override
    public void sharedOffer(@NonNull Bundle extras) {
        // A share only has the extras, so the Bundle overload is used; the map it returns is
        // mutable, which lets Method be added next to the offer keys.
        Map<String, String> event = getOfferExtra(extras);
        event.put("Method", AnalyticsUtils.getShareMethod(extras));
        Localytics.tagEvent("Shared Offer", event);
    }

    @Override
    public void offerClicked(@NonNull OfferData data) {
        Localytics.tagEvent("Offer Clicked", getOfferExtra(data));
    }

    @Override
    public void offerViewed(@NonNull OfferData data) {
        Localytics.tagEvent("Offer Viewed", getOfferExtra(data));
    }

    @Override
    public void offerSaved(@NonNull OfferData data, boolean saved) {
        // One callback covers both directions, picking the event name from the flag.
        Localytics.tagEvent(saved ? "Offer Saved" : "Offer UnSaved", getOfferExtra(data));
    }

    @Override
    public void offerSubmitted(List<OfferData> offers, boolean referralCodeUsed, boolean success) {
        // Both labels are the same for every offer, so they are computed once outside the loop.
        String submissionSuccess = success ? "Successful" : "Unsuccessful";
        String codeUsed = referralCodeUsed ? "Code Used" : "No Code Used";

        // One event is tagged per offer, so three offers give three Offer Submitted events with
        // the same status and code values; an empty list tags nothing.
        for (OfferData data : offers) {
            Map<String, String> event = getOfferExtra(data);
            event.put("Success Status", submissionSuccess);
            event.put("Referral Code Used", codeUsed);
            // A bannerReferenceId of 0 is treated as unset and the key is left out; any other
            // value is sent as its decimal string.
            if (data.bannerReferenceId != 0) {
                event.put("Banner Ad Id", String.valueOf(data.bannerReferenceId));
            }
            Localytics.tagEvent("Offer Submitted", event);
        }
    }

    @Override
    public void featuredOfferClicked(@NonNull OfferData data) {
        Localytics.tagEvent("Featured Offer", getOfferExtra(data));
    }

    @Override
    public void offerImpression(@NonNull OfferData data, boolean isFeatured) {
        Map<String, String> event = getOfferExtra(data);
        // A featured offer is labelled "Banner", any other as "Regular".
        event.put("Offer Type", isFeatured ? "Banner" : "Regular");
        Localytics.tagEvent("Offer Impression", event);
    }

    @Override
    public void categoryViewed(@NonNull Category category, @NonNull Subcategory subcategory) {
        ArrayMap<String, String> event = new ArrayMap<>();
        // Uses the same Available At and Category keys as the offer events, filled from the
        // category and the subcategory name.
        event.put("Available At", AnalyticsUtils.getCategoryName(category));
        event.put("Category", subcategory.name);
        Localytics.tagEvent("Category Viewed", event);
    }

    @Override
    public void paymentSetup(@NonNull UserData.PaymentMethod method) {
        ArrayMap<String, String> event = new ArrayMap<>();
        // All three payment callbacks share the "Payment method" key and the same name lookup,
        // differing only in event name.
        event.put("Payment method", AnalyticsUtils.getPaymentMethodName(method));
        Localytics.tagEvent("Payment Setup", event);
    }

    @Override
    public void changePaymentMethod(@NonNull UserData.PaymentMethod method) {
        ArrayMap<String, String> event = new ArrayMap<>();
        event.put("Payment method", AnalyticsUtils.getPaymentMethodName(method));
        Localytics.tagEvent("Change Payment Method", event);
    }

    @Override
    public void submissionsClicked() {
        Localytics.tagEvent("Submissions Clicked");
    }

    @Override
    public void paymentMethodSelected(@NonNull UserData.PaymentMethod method) {
        ArrayMap<String, String> event = new ArrayMap<>();
        event.put("Payment method", AnalyticsUtils.getPaymentMethodName(method));
        Localytics.tagEvent("Payment Method Selected", event);
    }

    @Override
    public void savedOfferSelected(@NonNull OfferData data) {
        Localytics.tagEvent("Saved Offer Selected", getOfferExtra(data));
    }

    @Override
    public void savedOfferUnselected(@NonNull OfferData data) {
        Localytics.tagEvent("Saved Offer Unselected", getOfferExtra(data));
    }

    @Override
    public void savedOfferSwiped(@NonNull OfferData data) {
        Localytics.tagEvent("Saved Offer Swipe Deleted", getOfferExtra(data));
    }

    @Override
    public void savedSelectionCleared() {
        Localytics.tagEvent("Saved Selection Canceled");
    }

    @Override
    public void redeemSavedClicked(@NonNull List<OfferData> data) {
        // One event is tagged per offer in the list; an empty list tags nothing.
        for (OfferData element : data)
            Localytics.tagEvent("Saved Offers Next Receipts Button", getOfferExtra(element));
    }

    @Override
    public void redemptionStarted(String source) {
        ArrayMap<String, String> event = new ArrayMap<>();
        // The source string is passed through unchanged as the only attribute.
        event.put("Source", source);
        Localytics.tagEvent("Camera Page", event);
    }

    @Override
    public void uberOpened() {
        Localytics.tagEvent("Uber Opened");
    }

    /**
     * id, onPremise and endDate must be set: id.toString() and unboxing onPremise throw on null.
     * Only the first subcategory is reported, so subcategories [A, B] give Category A, and with
     * none the key is absent.
     */
    @NonNull
    private static Map<String, String> getOfferExtra(@NonNull OfferData data) {
        ArrayMap<String, String> event = new ArrayMap<>();
        event.put("Offer", data.getProduct());
        event.put("CouponID", data.id.toString());
        event.put("Available At", data.onPremise ? "On premise" : "Off premise");
        event.put("Days Remaining", AnalyticsUtils.getDaysRemaining(data.endDate).toString());
        if (data.categories != null && data.categories.subcategories.size() > 0) {
            event.put("Category", data.categories.subcategories.get(0));
        }
        return event;
    }

    /**
     * Gives the same keys as the OfferData overload but reads already formatted strings from the
     * extras, so a missing extra yields a null value for its key; only Category is left out when
     * absent.
     */
    @NonNull
    private static Map<String, String> getOfferExtra(@NonNull Bundle extras) {
        ArrayMap<String, String> event = new ArrayMap<>();
        event.put("Offer", extras.getString("com.welmerix.bevrageapp.offer.PRODUCT"));
        event.put("CouponID", extras.getString("com.welmerix.bevrageapp.offer.ID"));
        event.put("Available At", extras.getString("com.welmerix.bevrageapp.offer.AVAILABLE"));
        event.put("Days Remaining", extras.getString("com.welmerix.bevrageapp.offer.DAYS_REMAINING"));
        String category = extras.getString("com.welmerix.bevrageapp.offer.CATEGORY");
        if (category != null) {
            event.put("Category", category);
        }
        return event;
    }

    @NonNull
    private static String getBoolean(boolean state) {
        // Shared by every yes/no attribute and by the professional dimension.
        return state ? "Yes" : "No";
    }

    /**
     * Without a birth date, age and age range are still set, as empty strings, so all six
     * dimensions are written on every call.
     */
    private static void setCustomerData(@NonNull UserData data) {
        Localytics.setCustomerId(data.email.toUpperCase());
        Localytics.setCustomerEmail(data.email);
        Localytics.setCustomerFirstName(data.firstName);
        Localytics.setCustomerLastName(data.lastName);
        String professional = getBoolean(data.isServiceIndustryProfessional);
        Date birthDate = data.getBirthDate();
        String ageString = "";
        String ageRange = "";
        if (birthDate != null) {
            // Age is the whole number of years since the birth date; getAgeBucket turns that
            // number into the range label.
            Integer age = Utils.yearsPassed(birthDate);
            ageString = age.toString();
            ageRange = AnalyticsUtils.getAgeBucket(age);
        }
        // Dimensions: gender, service industry professional, age, age range, state code, industry
        Localytics.setCustomDimension(0, data.gender);
        Localytics.setCustomDimension(1, professional);
        Localytics.setCustomDimension(2, ageString);
        Localytics.setCustomDimension(3, ageRange);
        Localytics.setCustomDimension(4, data.stateCode);
        Localytics.setCustomDimension(5, data.industry);
    }
}
