/*
 * Base for screens that set up one payment method: a subclass supplies validate, and this class
 * saves the user data through updateProfile and routes the reply to the view. trySave is the entry
 * point, and the save runs only after validation passes and loading is shown. onDestroy ends the
 * pending save.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.network.response.AuthResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.RxSubscriber;
import com.welmerix.bevrageapp.view.PaymentMethodSetupView;

import retrofit2.Response;

import rx.Subscription;

public abstract class PaymentMethodSetupPresenter<V extends PaymentMethodSetupView> implements Presenter {

    protected final V view;
    private final ServerService serverService;
    private final AnalyticsService analyticsService;
    private final NetworkManager networkManager;

    private Subscription saveSubscription;

    /**
     * Package-private, so subclasses must live in this package.
     */
    PaymentMethodSetupPresenter(V view, ServerService serverService, AnalyticsService analyticsService, NetworkManager networkManager) {
        this.view = view;
        this.serverService = serverService;
        this.analyticsService = analyticsService;
        this.networkManager = networkManager;
    }

    public void trySave(UserData userData) {
        if (validate(userData)) {
            view.showLoading();
            save(userData);
        }
    }

    private void save(UserData userData) {
        saveSubscription = serverService.updateProfile(userData)
                .doOnEach(notification -> view.hideLoading())
                .subscribe(new RxSubscriber<Response<AuthResponse>>() {
                    @Override
                    public void onNext(Response<AuthResponse> response, ServerError error) {
                        if (response.isSuccessful()) {
                            analyticsService.paymentSetup(view.getPaymentMethod());
                            view.onSaveSuccess(response.body().userData);
                        } else if (response.code() == 409) {
                            view.onEmailExists();
                        } else {
                            // A server error that lists no invalid fields is passed as null, the
                            // same value given for an unhandled failure.
                            view.onSaveError(error.invalidFields.isEmpty() ? null : error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A generic save error is shown only when the network manager reports that
                        // it did not handle the throwable.
                        if (!networkManager.handleThrowable(e)) {
                            view.onSaveError(null);
                        }
                    }
                });
    }

    public void onChangeMethodClicked() {
        analyticsService.changePaymentMethod(view.getPaymentMethod());
        view.openPaymentMethodSelection();
    }

    @Override
    public void onDestroy() {
        Rx.unsubscribe(saveSubscription);
    }

    protected abstract boolean validate(UserData userData);

}
