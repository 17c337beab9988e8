package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.UserData;

/**
 * Payments tab contract. A user without an account sees showAuthBlocker. Otherwise, after
 * startLoading, the loaded UserData goes to showDashboard or showMethodSelection.
 */
public interface PaymentsTabView {
    /**
     * Show screen with account authorization suggestion
     */
    void showAuthBlocker();

    /**
     * Start loading user profile data
     */
    void startLoading();

    /**
     * Show screen with transaction data instead of loading progress bar
     * @param userData Current user data
     */
    void showDashboard(UserData userData);

    /**
     * Show message when app can't load user profile data
     */
    void showProfileLoadingError();

    /**
     * Show payment method selection screen
     */
    void showMethodSelection(UserData userData);

    /**
     * Show message in case when user doesn't have internet connection
     */
    void showNoInternetError();
}
