/*
 * Shows the payment method choices once the user's profile is held in a view state object passed
 * in from outside. onCreateView requests the profile only when the state lacks one, storing it and
 * revealing the UI on success or showing an error otherwise. Each setup click logs the chosen
 * method and opens its setup screen with the stored profile, and onDestroy ends the pending
 * request.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.response.UserDataResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.view.PaymentMethodSelectionView;
import com.welmerix.bevrageapp.view.state.PaymentMethodSelectionViewState;

import rx.Subscription;

public class PaymentMethodSelectionPresenter implements Presenter {

    private final PaymentMethodSelectionView view;
    private final PaymentMethodSelectionViewState viewState;
    private final NetworkManager networkManager;
    private final ServerService serverService;
    private final AnalyticsService analyticsService;

    private Subscription profileSubscription;

    public PaymentMethodSelectionPresenter(PaymentMethodSelectionView view, PaymentMethodSelectionViewState viewState,
                                           NetworkManager networkManager, ServerService serverService, AnalyticsService analyticsService) {
        this.view = view;
        this.viewState = viewState;
        this.networkManager = networkManager;
        this.serverService = serverService;
        this.analyticsService = analyticsService;
    }

    public PaymentMethodSelectionViewState getViewState() {
        return viewState;
    }

    public void onCreateView() {
        // When the state already holds a profile, both the progress display and the request are
        // skipped, so the view receives no call here.
        if (viewState.getProfile() == null) {
            view.showProgress();
            profileSubscription = serverService.getProfile()
                    .subscribe(response -> {
                                // On a non-successful response nothing is stored, so a later
                                // onCreateView tries the request again.
                                if (response.isSuccessful()) {
                                    viewState.setProfile(response.body().userData);
                                    view.showUI();
                                } else {
                                    view.showError();
                                }
                            },
                            error -> {
                                // The network manager sees the failure first, and the view's error
                                // is shown whatever it returns.
                                networkManager.handleThrowable(error);
                                view.showError();
                            });
        }
    }

    public void onSetupPaypalClicked() {
        analyticsService.paymentMethodSelected(UserData.PaymentMethod.PAYPAL);
        view.showPaypalSetupActivity(viewState.getProfile());
    }

    public void onSetupCheckClicked() {
        analyticsService.paymentMethodSelected(UserData.PaymentMethod.CHECK);
        view.showCheckSetupActivity(viewState.getProfile());
    }

    @Override
    public void onDestroy() {
        Rx.unsubscribe(profileSubscription);
    }
}
