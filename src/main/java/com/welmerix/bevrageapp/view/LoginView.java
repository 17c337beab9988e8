package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.util.FBController;

/**
 * Contract for email and Facebook sign-in. setLoading both shows progress and locks the fields. An
 * unknown Facebook account does not fail the login: its request data goes to openSignUp so the
 * account can be completed.
 */
public interface LoginView {
    /**
     * Set up email field
     * @param email Saved email address
     */
    void setEmail(String email);

    /**
     * Show or hide progress bar and disable or enable ui fields
     *
     * @param isLoading true - show, false - hide
     */
    void setLoading(boolean isLoading);

    /**
     * Show error message in case when email is invalid
     */
    void showInvalidEmailError();

    /**
     * Show error message in case when email is empty
     */
    void showEmptyEmailError();

    /**
     * Show error message in case when password is invalid
     */
    void showInvalidPasswordError();

    /**
     * Show error message in case when credentials are incorrect
     */
    void showInvalidCredentialsError();

    /**
     * Show error message in case when authorization fails because of unknown reason
     */
    void showUnknownError();

    /**
     * Open facebook account completion activity because specified Facebook account doesn't exists in the app database
     */
    void openSignUp(FBLoginRequest requestData);

    /**
     * Close Login activity. Used in case when username and password are correct or authentication via FB succeeded
     */
    void finishLogin();

    /**
     * Starts Facebook sign-in through the given controller. Success ends in finishLogin and an
     * unknown account ends in openSignUp.
     */
    void signInFB(FBController controller);
}
