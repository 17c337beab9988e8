package com.welmerix.bevrageapp.view;

/**
 * Contract for the referral section. setPromoFieldStateActive makes the code field editable.
 * setSaveCodeLoading shows progress on the save button only, separate from the whole-screen
 * setStateLoading. A successful save passes the resulting code to onUpdateCodeSuccess.
 */
public interface InviteFriendsView {
    /**
     * Show reward message
     *
     * @param text Reward message text
     */
    void onRewardMessageLoaded(String text);

    /**
     * Update referral invite message
     *
     * @param message referral invite message
     */
    void setReferralMessage(String message);

    /**
     * Set loading state
     */
    void setStateLoading();

    /**
     * Set whether user is logged in
     */
    void setUserLogged(boolean logged);

    /**
     * Set initial state for referral code field
     *
     * @param code current referral code
     */
    void setInitialCode(String code);

    /**
     * Change state of referral code field state from non-editable to editable
     *
     * @param active              should field be editable
     * @param allowKeyboardToggle should the keyboard be opened or hidden with it
     */
    void setPromoFieldStateActive(boolean active, boolean allowKeyboardToggle);

    /**
     * Show progress on referral code save button
     *
     * @param enable progress visibility
     */
    void setSaveCodeLoading(boolean enable);

    /**
     * Showing error message in case when specified referral code has wrong format
     */
    void onInvalidCode();

    /**
     * Showing error message in case when user exceed referral code change limit
     */
    void onChangeLimitExceeded();

    /**
     * Showing error message in case when referral code update failed
     */
    void showUpdateCodeFailed();

    /**
     * Update referral code section on the screen
     *
     * @param code current referral code
     */
    void onUpdateCodeSuccess(String code);

    /**
     * Set simple referral code
     *
     * @param promoCode current referral code
     */
    void setPromoCode(String promoCode);

}
