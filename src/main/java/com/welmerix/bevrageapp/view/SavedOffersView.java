package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.presenter.SavedOffersPresenter;

/**
 * Saved offers screen contract. The view model carries the offers together with whether saving is
 * enabled, so both update at once. Load errors arrive as the raw Throwable.
 */
public interface SavedOffersView {
    /**
     * Insert saved offers list to UI
     * @param viewModel Saved offers and saved offers enable provider status
     */
    void onOffersLoaded(SavedOffersPresenter.SavedOffersViewModel viewModel);

    /**
     * Show error message in case when application isn't able to load saved offers
     * @param error Error info
     */
    void onOffersLoadError(Throwable error);

    /**
     * Show message in case when offer was removed from saved offers
     */
    void onOfferRemoved();
}
