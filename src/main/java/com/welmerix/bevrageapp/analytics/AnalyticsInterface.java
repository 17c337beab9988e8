/*
 * Declares the contract every analytics backend implements: one method per tracked app action,
 * plus init and appInit for setup with the UserManager. AnalyticsModule puts implementations into
 * a string-keyed map, and AnalyticsService is built from that map, so a method added here must be
 * implemented by both LocalyticsService and AppsFlyerService. Methods take entity objects such as
 * OfferData, UserData and HomePage, and leave turning them into event names and attributes to each
 * implementation, with AnalyticsUtils offering shared helpers.
 */
package com.welmerix.bevrageapp.analytics;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.UserManager;

import java.util.List;

public interface AnalyticsInterface {
	void init();
	void appInit(UserManager userManager);
	void sessionStart(boolean firstLaunch);
	/**
	 * The NonNull marks are support-library annotations for lint and IDE checks; they do not
	 * reject null at runtime.
	 */
	void userRegistered(@NonNull UserData userData, boolean promoCodeUsed);
	void userUpdateProfile(@NonNull UserData userData);
	void userLoggedIn(@NonNull UserData userData);
	void userLoggedOut();
	void paymentMethodSelected(@NonNull UserData.PaymentMethod paymentMethod);
	void paymentSetup(@NonNull UserData.PaymentMethod paymentMethod);
	void changePaymentMethod(@NonNull UserData.PaymentMethod paymentMethod);
	void pageSelected(@NonNull HomePage page);
	void categoryViewed(@NonNull Category category, @NonNull Subcategory subcategory);
	void offerViewed(@NonNull OfferData offerData);
	void offerSubmitted(List<OfferData> offerDataList, boolean referralCodeUsed, boolean successful);
	void savedOfferSelected(@NonNull OfferData offerData);
	void savedOfferUnselected(@NonNull OfferData offerData);
	void savedSelectionCleared();
	void savedOfferSwiped(@NonNull OfferData offerData);
	void redemptionStarted(String source);
	void redeemSavedClicked(@NonNull List<OfferData> offers);
	void offerSaved(@NonNull OfferData offerData, boolean saved);
	void offerClicked(@NonNull OfferData offerData);
	void offerImpression(@NonNull OfferData offerData, boolean isFeatured);
	void featuredOfferClicked(@NonNull OfferData offerData);
	void sharedOfferClicked(@NonNull OfferData offerData);
	void uberOpened();
	void referredClicked();
	void submissionsClicked();
	void sharedOffer(@NonNull Bundle bundle);
	void referred(@NonNull Bundle referrals);
}
