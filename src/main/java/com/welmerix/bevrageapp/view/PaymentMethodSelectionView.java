package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.UserData;

/**
 * Contract for choosing a payment method. Each setup screen receives the saved UserData. showUI
 * re-enables the inputs after showProgress.
 */
public interface PaymentMethodSelectionView {
    /**
     * Enable UI interface fields
     */
    void showUI();

    /**
     * Show progress bar
     */
    void showProgress();

    /**
     * Start paypal setup activity
     * @param userData Saved user data
     */
    void showPaypalSetupActivity(UserData userData);

    /**
     * Start check setup activity
     * @param userData Saved user data
     */
    void showCheckSetupActivity(UserData userData);

    /**
     * Show error message in case when app can't update user profile info
     */
    void showError();
}
