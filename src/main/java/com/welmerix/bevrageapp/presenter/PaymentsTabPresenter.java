/*
 * Decides what the payments tab shows. When the user is logged in it fetches the profile on an IO
 * thread and, back on the main thread, sends the view to payment method selection, the dashboard
 * or an error state; otherwise it shows an auth blocker. View creation, auth changes, payment
 * method updates and retries all lead into the same profile load. The profileSubscription field
 * holds the single live request, which each new load replaces and onDestroy cancels.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.exceptions.NoInternetException;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.view.PaymentsTabView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentsTabPresenter implements Presenter {

    private final PaymentsTabView view;
    private final UserManager userManager;
    private final NetworkManager networkManager;
    private final ServerService serverService;

    private Subscription profileSubscription;

    public PaymentsTabPresenter(PaymentsTabView view,
                                UserManager userManager,
                                NetworkManager networkManager,
                                ServerService serverService) {
        this.view = view;
        this.userManager = userManager;
        this.networkManager = networkManager;
        this.serverService = serverService;
    }

    public void onAuthStateUpdated() {
        if (userManager.isLoggedIn()) {
            loadProfile();
        } else {
            view.showAuthBlocker();
        }
    }

    public void onViewCreated() {
        onAuthStateUpdated();
    }

    public void onPaymentMethodUpdated() {
        loadProfile();
    }

    public void onRetryClicked() {
        loadProfile();
    }

    private void loadProfile() {
        view.startLoading();
        // Cancels any earlier request still in flight, so a late response from it cannot overwrite
        // the view after a newer load has started.
        Rx.unsubscribe(profileSubscription);
        profileSubscription = serverService.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response.isSuccessful()) {
                                final UserData profile = response.body().userData;
                                // UNKNOWN means no payment method has been chosen yet, so the user
                                // is asked to pick one instead of seeing the dashboard.
                                if (profile.getPaymentMethod() == UserData.PaymentMethod.UNKNOWN) {
                                    view.showMethodSelection(profile);
                                } else {
                                    view.showDashboard(profile);
                                }
                            } else {
                                // A response that arrived but was not successful is reported the
                                // same way as a failure other than a lost connection.
                                view.showProfileLoadingError();
                            }
                        }, throwable -> {
                            // Every failure goes to networkManager first; the view shows a
                            // dedicated message only for NoInternetException and a generic loading
                            // error for anything else.
                            networkManager.handleThrowable(throwable);
                            if (throwable instanceof NoInternetException) {
                                view.showNoInternetError();
                            } else {
                                view.showProfileLoadingError();
                            }
                        }
                );
    }

    @Override
    public void onDestroy() {
        // Unsubscribing here stops a pending profile response from reaching the view after
        // teardown.
        Rx.unsubscribe(profileSubscription);
    }
}
