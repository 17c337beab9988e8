package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.OfferData;

import java.util.List;

/**
 * Offer list with paging. The position passed to openOffer tells the list the user has reached its
 * end and more should load. The result then arrives through onMoreOffersLoaded or
 * onMoreOffersLoadingError.
 */
public interface OfferListView extends OffersView {
    /**
     * Open offer details for clicked item
     * @param offerId Current offer Record ID
     * @param position Position of offer in list. Used to notify offer list that user has reached end of list and new data should be loaded
     * @param categoryID Parent category Record ID
     * @param categoryName Parent category name
     */
    void openOffer(int offerId, int position, String categoryID, String categoryName);

    /**
     * Interface method that notify view with event that new offers has been loaded
     * @param offers Loaded offers
     */
    void onMoreOffersLoaded(List<OfferData> offers);

    /**
     * Interface method that notify view with event that loading new offers finished with server error.
     */
    void onMoreOffersLoadingError();
}
