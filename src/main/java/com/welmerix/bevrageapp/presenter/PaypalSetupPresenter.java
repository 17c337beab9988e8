/*
 * Checks the PayPal setup input for the shared setup flow in PaymentMethodSetupPresenter. The
 * checks run in a fixed order, and only the first one that fails is reported to the view.
 */
package com.welmerix.bevrageapp.presenter;

import android.text.TextUtils;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.PaypalSetupView;

public class PaypalSetupPresenter extends PaymentMethodSetupPresenter<PaypalSetupView> {

    public PaypalSetupPresenter(PaypalSetupView view, ServerService serverService,
                                AnalyticsService analyticsService,
                                NetworkManager networkManager) {
        super(view, serverService, analyticsService, networkManager);
    }

    @Override
    public boolean validate(UserData data) {
        if (TextUtils.isEmpty(data.paypalEmail)) {
            view.onEmptyEmail();
        } else if (!Utils.isValidEmail(data.paypalEmail)) {
            view.onInvalidEmail();
        } else if (!view.getConfirmEmail().equalsIgnoreCase(data.paypalEmail)) {
            view.onEmailConfirmationFailed();
        } else {
            return true;
        }
        return false;
    }

}
