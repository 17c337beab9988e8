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
     * @param totalOffersCount Total number of offers in the list
     * @param position Position of offer in list. Used to notify offer list that user has reached end of list and new data should be loaded
     * @param categoryName Parent category name
     * @param subcategoryName Parent subcategory name
     */
    void openOffer(int totalOffersCount, int position, String categoryName, String subcategoryName);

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
