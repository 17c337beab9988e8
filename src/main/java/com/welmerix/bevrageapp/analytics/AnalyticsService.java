/*
 * Fans out each analytics event to every AnalyticsInterface held in an injected map keyed by name,
 * so callers report an event once and every backend receives it. Each overridden method wraps its
 * own arguments in a lambda or method reference and hands it to allServices, which runs it against
 * every map value in turn. The map is the only state, and nothing here changes it after
 * construction. One call outside the interface reads conversion data from the entry stored under
 * the "appsflyer" key.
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
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked as a singleton so that injection shares one dispatcher and one set of backends.
 */
@Singleton
public class AnalyticsService implements AnalyticsInterface {
    /**
     * Name-to-backend map; its iteration order decides which backend sees an event first.
     */
    private final Map<String, AnalyticsInterface> services;

    /**
     * Receives the map from the injector; an empty map makes every event call do nothing.
     */
    @Inject
    AnalyticsService(Map<String, AnalyticsInterface> services) {
        this.services = services;
    }

    @Override
    public void init() {
        // Method references such as this one are used where the interface method takes no
        // arguments; the rest capture their parameters in a lambda.
        allServices(AnalyticsInterface::init);
    }

    @Override
    public void appInit(UserManager userManager) {
        allServices(service -> service.appInit(userManager));
    }

    @Override
    public void sessionStart(boolean isFirst) {
        allServices(service -> service.sessionStart(isFirst));
    }

    @Override
    public void userLoggedIn(@NonNull UserData userData) {
        allServices(service -> service.userLoggedIn(userData));
    }

    @Override
    public void userUpdateProfile(@NonNull UserData userData) {
        allServices(service -> service.userUpdateProfile(userData));
    }

    @Override
    public void userRegistered(@NonNull UserData userData, boolean promoCodeUsed) {
        allServices(service -> service.userRegistered(userData, promoCodeUsed));
    }

    @Override
    public void userLoggedOut() {
        allServices(AnalyticsInterface::userLoggedOut);
    }

    @Override
    public void pageSelected(@NonNull HomePage page) {
        allServices(service -> service.pageSelected(page));
    }

    @Override
    public void referredClicked() {
        allServices(AnalyticsInterface::referredClicked);
    }

    @Override
    public void referred(@NonNull Bundle bundle) {
        allServices(service -> service.referred(bundle));
    }

    @Override
    public void sharedOfferClicked(@NonNull OfferData offer) {
        allServices(service -> service.sharedOfferClicked(offer));
    }

    @Override
    public void sharedOffer(@NonNull Bundle bundle) {
        allServices(service -> service.sharedOffer(bundle));
    }

    @Override
    public void offerClicked(@NonNull OfferData offer) {
        allServices(service -> service.offerClicked(offer));
    }

    @Override
    public void offerViewed(@NonNull OfferData offer) {
        allServices(service -> service.offerViewed(offer));
    }

    @Override
    public void offerSaved(@NonNull OfferData offer, boolean saved) {
        allServices(service -> service.offerSaved(offer, saved));
    }

    @Override
    public void offerSubmitted(List<OfferData> offers, boolean referralCodeUsed, boolean successful) {
        allServices(service -> service.offerSubmitted(offers, referralCodeUsed, successful));
    }

    @Override
    public void featuredOfferClicked(@NonNull OfferData offer) {
        allServices(service -> service.featuredOfferClicked(offer));
    }

    @Override
    public void offerImpression(@NonNull OfferData offer, boolean isBanner) {
        allServices(service -> service.offerImpression(offer, isBanner));
    }

    @Override
    public void categoryViewed(@NonNull Category category, @NonNull Subcategory item) {
        allServices(service -> service.categoryViewed(category, item));
    }

    @Override
    public void paymentSetup(@NonNull UserData.PaymentMethod method) {
        allServices(service -> service.paymentSetup(method));
    }

    @Override
    public void changePaymentMethod(@NonNull UserData.PaymentMethod method) {
        allServices(service -> service.changePaymentMethod(method));
    }

    @Override
    public void submissionsClicked() {
        allServices(AnalyticsInterface::submissionsClicked);
    }

    @Override
    public void paymentMethodSelected(@NonNull UserData.PaymentMethod method) {
        allServices(service -> service.paymentMethodSelected(method));
    }

    @Override
    public void savedOfferSelected(@NonNull OfferData offer) {
        allServices(service -> service.savedOfferSelected(offer));
    }

    @Override
    public void savedOfferUnselected(@NonNull OfferData offer) {
        allServices(service -> service.savedOfferUnselected(offer));
    }

    @Override
    public void savedOfferSwiped(@NonNull OfferData offer) {
        allServices(service -> service.savedOfferSwiped(offer));
    }

    @Override
    public void savedSelectionCleared() {
        allServices(AnalyticsInterface::savedSelectionCleared);
    }

    @Override
    public void redeemSavedClicked(@NonNull List<OfferData> offers) {
        allServices(service -> service.redeemSavedClicked(offers));
    }

    @Override
    public void redemptionStarted(String source) {
        allServices(service -> service.redemptionStarted(source));
    }

    @Override
    public void uberOpened() {
        allServices(AnalyticsInterface::uberOpened);
    }

    /**
     * Calls run one after another on the caller's thread with no exception handling, so if one
     * backend throws, the backends after it in the map miss that event and the exception reaches
     * the caller.
     */
    private void allServices(ServiceAction action) {
        for (AnalyticsInterface service : services.values()) {
            // The same argument objects go to every backend, so a backend that changes them
            // affects what later backends receive.
            action.perform(service);
        }
    }

    /**
     * Looks up the "appsflyer" entry and casts it. If that key is absent, get returns null and the
     * call throws NullPointerException; if the entry is not an AppsFlyerService, the cast throws
     * ClassCastException.
     */
    public String getConversionData() {
        return ((AppsFlyerService) services.get("appsflyer")).getConversionData();
    }

    /**
     * Takes one AnalyticsInterface and returns nothing, which lets both lambdas and method
     * references such as AnalyticsInterface::init be passed to allServices.
     */
    interface ServiceAction {
        void perform(AnalyticsInterface service);
    }
}
