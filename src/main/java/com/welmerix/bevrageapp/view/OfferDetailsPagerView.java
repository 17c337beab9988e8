package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.OfferData;

import java.util.List;

/**
 * Pager contract that loads offers in pages around the current one. The hasPreviousOffers and
 * hasMoreOffers flags tell the view whether another page exists on that side. Errors for the
 * first, previous and next loads are reported separately, so a failed side page need not drop
 * pages already shown.
 */
public interface OfferDetailsPagerView {
    /**
     * Called when details for current offer and surrounding loaded
     * @param offers offers list for ViewPager
     * @param hasMoreOffers has next page
     * @param hasPreviousOffers has previous page
     * @param selectedOfferPosition current offer position
     */
    void onDetailsLoaded(List<OfferData> offers, boolean hasMoreOffers, boolean hasPreviousOffers, int selectedOfferPosition);

    /**
     * Called when current offer was already redeemed
     */
    void onOfferAlreadyRedeemed();

    /**
     * Called when current offer was not found
     */
    void onOfferNotFound();


    /**
     * Called when some unexpected error occurred on details loading
     */
    void onDetailsLoadingError();

    /**
     * Called when previous offers loaded
     * @param offers loaded offers
     * @param hasPreviousOffers has previous page
     */
    void onPrevDetailsLoaded(List<OfferData> offers, boolean hasPreviousOffers);

    /**
     * Called when previous offers were not loaded
     */
    void onPrevDetailsLoadingError();

    /**
     * Called when next offers were loaded
     * @param offers loaded offers
     * @param hasMoreOffers has next page
     */
    void onNextDetailsLoaded(List<OfferData> offers, boolean hasMoreOffers);

    /**
     * Called when next offers were not loaded
     */
    void onNextDetailsLoadingError();
}
