package com.welmerix.bevrageapp.view;

/**
 * Contract for choosing a location without an account, either by typed zip code or by device
 * location. The typed zip is read through getEnteredZip rather than passed in. hideProgress is the
 * only hide call, so it ends both showValidatingZip and showObtainingLocation. Permission refusal
 * comes in three grades: not granted, needing an explanation, and refused permanently.
 */
public interface AnonLocationView {

    /**
     * Get entered zip code
     *
     * @return Entered zip code
     */
    String getEnteredZip();

    /**
     * Hide progress bar
     */
    void hideProgress();

    /**
     * Show progress bar when anon user changing location manually
     */
    void showValidatingZip();

    /**
     * Show error message when zip code validation failed
     */
    void showZipCodeValidationError();

    /**
     * Show message when changing locations for anon users is unavailable
     */
    void onLocationChangeUnavailable();

    /**
     * Show message when enabling location is forbidden
     */
    void onLocationEnableForbidden();

    /**
     * Show message when location permissions isn't granted
     */
    void onLocationPermissionForbidden();

    /**
     * Show message when location permissions are forbidden permanently
     */
    void onLocationPermissionForbiddenPermanently();

    /**
     * Show alert that explains user why we need location permissions and request it from the system again
     */
    void showLocationPermissionWarning();

    /**
     * Show message when entered invalid zip code
     */
    void onInvalidZipCodeEntered();

    /**
     * Show progress bar when anon user changing location by GPS
     */
    void showObtainingLocation();

    /**
     * Show error message when zip code obtaining from GPS coordinates failed
     */
    void showZipCodeObtainError();

    /**
     * Show message when zip code obtaining from GPS coordinates return invalid result
     */
    void onInvalidZipCodeObtained();

    /**
     * Show message when entered invalid zip code format
     */
    void onWrongZipFormat();

    /**
     * Proceed with current view configuration and close activity
     */
    void proceedForward();
}
