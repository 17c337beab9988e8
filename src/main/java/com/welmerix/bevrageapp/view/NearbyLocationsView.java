package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.RetailStoreLocation;

/**
 * Contract for the map of nearby stores. Work started off the view thread must go through post
 * before touching the UI. Missing location support and missing permission are reported separately
 * from a search that finds no stores.
 */
public interface NearbyLocationsView {
    /**
     * Hide location info panel
     */
    void hideStoreInfo();

    /**
     * Post runnable to view thread
     *
     * @param runnable Code that should be run on view thread
     */
    void post(Runnable runnable);

    /**
     * Start or stop loading process
     * @param isLoading True - start, False - stop
     */
    void setLoading(boolean isLoading);

    /**
     * Show error message in case when user doesn't have connection with server
     */
    void showNoInternetError();

    /**
     * Show error message in case when unknown error occurred
     */
    void showUnknownError();

    /**
     * Display location info panel
     * @param location Location to display
     */
    void showStoreInfo(RetailStoreLocation location);

    /**
     * Open navigation to selected location
     * @param location Location to navigate
     */
    void openDirections(RetailStoreLocation location);

    /**
     * Show error message in case when location retail stores can't be found by current location
     */
    void onStoresNotFound();

    /**
     * Show error message in case when current location retriever is not available
     */
    void onLocationChangeUnavailable();

    /**
     * Show error message in case when location permission are not granted by user
     */
    void onLocationPermissionUnavailable();
}
