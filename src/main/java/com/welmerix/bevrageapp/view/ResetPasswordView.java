package com.welmerix.bevrageapp.view;

/**
 * Contract for requesting a password recovery code. Email errors are split into empty, malformed
 * and unknown address. Accounts created through Facebook are refused with their own message. email
 * is passed on to the change password screen.
 */
public interface ResetPasswordView {
    /**
     * Open Change password screen to provide recovery code and new password
     */
    void onOpenChangePasswordPage(String email);

    /**
     * Show progress bar
     */
    void onLoadingStarted();

    /**
     * Hide progress bar
     */
    void onLoadingFinished();

    /**
     * Show error message in case when email address is empty
     */
    void onEmptyEmail();

    /**
     * Show error message in case when email address is invalid
     */
    void onInvalidEmail();

    /**
     * Show error message in case when email address doesn't exist
     */
    void onIncorrectEmail();

    /**
     * Show error message when password recovery for Facebook users is forbidden
     */
    void onResetFbEmailForbidden();

    /**
     * Show error message when unknown error occurred
     */
    void onUnknownError();
}
