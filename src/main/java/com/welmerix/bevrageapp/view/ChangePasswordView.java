package com.welmerix.bevrageapp.view;

/**
 * Contract for entering a recovery code and a new password. Resending the code and updating the
 * password show different progress, but both end with showLoadingFinished, which also re-enables
 * inputs. Code and password errors are split into length and format cases.
 */
public interface ChangePasswordView {
    /**
     * Show progress bar for recovery code re-sending action
     */
    void showResendCodeProgress();

    /**
     * Show progress bar for password changing action
     */
    void showUpdatePasswordProgress();

    /**
     * Hide progress bar and enable all inputs
     */
    void showLoadingFinished();

    /**
     * Show toast with recovery code re-sending successful notification
     */
    void showRequestAnotherSuccess();

    /**
     * Show toast with password updating successful notification
     */
    void showPasswordChangeSuccess();

    /**
     * Show error message in case when user has entered invalid recovery code
     */
    void showInvalidCodeError();

    /**
     * Show error message in case when user has entered invalid password format
     */
    void showInvalidPasswordError();

    /**
     * Show error message in case when passwords mismatch
     */
    void showDifferentPasswordsError();

    /**
     * Show error message in case when user enters code with length different from expected
     */
    void showInvalidCodeLengthError();

    /**
     * Show error message in case when user enters password with invalid length
     */
    void showInvalidPasswordLengthError();

    /**
     * Show error message in case when unknown error occurred
     */
    void showUnknownError();
}
