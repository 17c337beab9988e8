package com.welmerix.bevrageapp.view;

/**
 * PayPal setup adds email checks. getConfirmEmail lets the entered email be compared with its
 * confirmation.
 */
public interface PaypalSetupView extends PaymentMethodSetupView {
    /**
     * Show error message in case when email field is empty
     */
    void onEmptyEmail();

    /**
     * Show error message in case when email has invalid format
     */
    void onInvalidEmail();

    /**
     * Show error message in case when confirmation email and email doesn't match
     */
    void onEmailConfirmationFailed();

    /**
     * Return confirmation field value
     * @return field value
     */
    String getConfirmEmail();
}
