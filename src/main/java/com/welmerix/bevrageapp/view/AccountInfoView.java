package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.UserData;

/**
 * Contract for the account profile screen. Every validation failure has its own callback, so an
 * implementation must handle each one. onInvalidZip reports a zip code with a bad format.
 * onInvalidZipCode reports a well-formed zip that is still invalid, so the two need different
 * messages.
 */
public interface AccountInfoView {
    /**
     * Show or hide progress bar
     *
     * @param isLoading true - show, false - hide
     */
    void showLoading(boolean isLoading);

    /**
     * Show error message in case when app can't load profile info
     */
    void showLoadProfileError();

    /**
     * Show error message in case when app can't save profile info
     */
    void showSaveProfileError();

    /**
     * Show error message in case when there is no Internet connection
     */
    void showNoInternetError();

    /**
     * Filled user info fields with profile info
     *
     * @param userData Profile info
     */
    void onUserDataLoaded(UserData userData);

    /**
     * Called when profile info was saved. View can finalize process and close
     */
    void onUserDataSaved();

    /**
     * Show error message in case when email address is empty
     */
    void onEmptyEmail();

    /**
     * Show error message in case when email address is invalid
     */
    void onInvalidEmail();

    /**
     * Show error message in case when password has invalid format
     */
    void onInvalidPassword();

    /**
     * Show error message in case when zip code has invalid format
     */
    void onInvalidZip();

    /**
     * Show error message in case when zip code is invalid
     */
    void onInvalidZipCode();

    /**
     * Show error message in case when birthdate is invalid
     */
    void onInvalidBirthDate();

    /**
     * Show error message in case when specified account already exists
     */
    void onAccountExists();
}
