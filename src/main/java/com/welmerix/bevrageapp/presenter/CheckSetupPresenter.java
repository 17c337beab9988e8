package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.MailCheckAddress;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.CheckSetupView;

public class CheckSetupPresenter extends PaymentMethodSetupPresenter<CheckSetupView> {

    public CheckSetupPresenter(CheckSetupView view, ServerService serverService,
                               AnalyticsService analyticsService, NetworkManager networkManager) {
        super(view, serverService, analyticsService, networkManager);
    }

    @Override
    public boolean validate(UserData userData) {
        if (Utils.isEmpty(userData.mailCheckFullName)) {
            view.onEmptyFullName();
            return false;
        } else {
            // The address is read only after the full name passes, so a missing name is reported
            // first.
            MailCheckAddress address = userData.mailCheckAddress;
            if (Utils.isEmpty(address.address1)) {
                view.onEmptyAddress1();
                return false;
            } else if (Utils.isEmpty(address.city)) {
                view.onEmptyCity();
                return false;
            } else if (Utils.isEmpty(address.state)) {
                view.onEmptyState();
                return false;
            } else if (!Utils.isValidZipLength(address.postalCode)) {
                view.onInvalidZip();
                return false;
            }
        }
        return true;
    }
}
