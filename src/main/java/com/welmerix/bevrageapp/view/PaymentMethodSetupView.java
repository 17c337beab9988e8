package com.welmerix.bevrageapp.view;

import android.support.annotation.Nullable;

import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.network.ServerError;

/**
 * Shared contract for PaypalSetupView and CheckSetupView. A save ends in onSaveSuccess,
 * onSaveError or onEmailExists.
 */
public interface PaymentMethodSetupView {
    /**
     * Show progress bar
     */
    void showLoading();

    /**
     * Hide progress bar
     */
    void hideLoading();

    /**
     * Payment method this screen configures.
     */
    UserData.PaymentMethod getPaymentMethod();


    /**
     * Show simple error message instead of concrete user error
     * @param error throwable with message that can be translated
     */
    void onSaveError(@Nullable ServerError error);

    /**
     * Called with the saved user data after setup succeeds.
     */
    void onSaveSuccess(UserData userData);

    /**
     * Returns to choosing a payment method.
     */
    void openPaymentMethodSelection();

    /**
     * Display message about existing of same email in system
     */
    void onEmailExists();
}
