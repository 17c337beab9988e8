package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.UserData;

import java.util.Date;

/**
 * Sign-up screen contract. Each field's visibility is set on its own from a flag named for
 * BevEngage. Values are read back through the getters, and each invalid field gets its own
 * callback. Zip code format and length are reported separately.
 */
public interface SignUpView {
    /**
     * Set loading progress bar visibility
     *
     * @param visible visibility state
     */
    void setLoading(boolean visible);

    /**
     * Set EmailEditText visibility
     *
     * @param visibleForBevEngage visibility state
     */
    void setEmailVisible(boolean visibleForBevEngage);

    /**
     * Set PasswordEditText visibility.
     */
    void setPasswordVisible(boolean visibleForBevEngage);

    /**
     * Set zip code field visibility.
     */
    void setZipCodeVisible(boolean visibleForBevEngage);

    /**
     * Set gender field visibility.
     */
    void setGenderVisible(boolean visibleForBevEngage);

    /**
     * Set birthday field visibility.
     */
    void setBirthdayVisible(boolean visibleForBevEngage);

    /**
     * Get current typed email
     */
    String getEmail();

    /**
     * Return the value of PasswordEditText
     */
    String getPassword();

    /**
     * @return zipcode EditText
     */
    String getZipCode();

    /**
     * @return current value in Referral code field
     */
    String getReferralCode();

    /**
     * Set spinner to The Date.
     *
     * @param year  the selected year.
     * @param month the selected month.
     * @param day   the selected day.
     */
    void setBirthday(int year, int month, int day);

    /**
     * Get birthday selected from spinners
     *
     * @return birthday
     */
    Date getBirthday();

    /**
     * @return gender selected value
     */
    String getGender();

    /**
     * Whether the beverage professional option is checked.
     */
    boolean isBeverageProfessionalChecked();

    /**
     * Show message in case when user fills Email EditText with blank value
     */
    void onEmptyEmail();

    /**
     * Show message in case when entered email is incorrect
     */
    void onInvalidEmail();

    /**
     * Show message in case when entered password has invalid length
     */
    void onInvalidPasswordLength();

    /**
     * Show error message in case when zip code is invalid
     */
    void onInvalidZipCode();

    /**
     * Show error message in case when zip code has invalid length
     */
    void onInvalidZipCodeLength();

    /**
     * Show error message in case when selected date doesn't exists
     */
    void onInvalidBirthdate();

    /**
     * Show error message in case when signup data is correct but account with such signup data already exists
     */
    void onErrorUserExists();

    /**
     * Close activity and open main screen, that determined by login result
     */
    void onLoginFinish(boolean isBeverageProfessional, UserData userData);

    /**
     * Show error message in case when server can't proceed request because of the internal problems
     */
    void onUnknownError();

    /**
     * Show error message in case when user entered invalid referral code
     */
    void onInvalidReferralCode();

    /**
     * Show some simple message instead of error
     *
     * @param resId res id of string to show
     */
    void showSimpleMessage(int resId);
}
