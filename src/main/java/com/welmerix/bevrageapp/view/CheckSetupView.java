package com.welmerix.bevrageapp.view;

/**
 * Check setup adds an error for each empty address field, so the matching input can be flagged.
 */
public interface CheckSetupView extends PaymentMethodSetupView {
    /**
     * Show error message in case when full name field is empty
     */
    void onEmptyFullName();

    /**
     * Show error message in case when address field is empty
     */
    void onEmptyAddress1();

    /**
     * Show error message in case when city field is empty
     */
    void onEmptyCity();

    /**
     * Show error message in case when state field is empty
     */
    void onEmptyState();

    /**
     * Show error message in case when zip code has invalid format
     */
    void onInvalidZip();
}
