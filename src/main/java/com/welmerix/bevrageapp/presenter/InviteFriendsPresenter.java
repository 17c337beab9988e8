/*
 * Presents the invite-friends screen: it shows the user's promo code and referral message, and
 * lets the user change the code on the server. onViewCreated and onAuthStateUpdated both go
 * through loadData. When logged in, loadData fetches the profile if the network is up, or shows
 * the referral message cached in UserManager if not. saveCode and loadRewardMessage each hold an
 * Rx subscription, and onDestroy releases both.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.RxSubscriber;
import com.welmerix.bevrageapp.view.InviteFriendsView;

import retrofit2.Response;

import rx.Subscription;

public class InviteFriendsPresenter implements Presenter {

    private final ServerService serverService;

    private final NetworkManager networkManager;

    private final UserManager userManager;

    private final InviteFriendsView view;

    /**
     * Holds the profile request started by loadRewardMessage, kept so onDestroy can unsubscribe
     * it.
     */
    private Subscription memberSubscription;

    /**
     * Holds the promo-code update started by saveCode, kept so onDestroy can unsubscribe it.
     */
    private Subscription codeSubscription;

    public InviteFriendsPresenter(
            InviteFriendsView view,
            ServerService serverService,
            NetworkManager networkManager,
            UserManager userManager) {

        this.view = view;
        this.serverService = serverService;
        this.networkManager = networkManager;
        this.userManager = userManager;
    }

    public void saveCode(final String newCode) {

        // A code equal to the stored one sends no request and changes no view state.
        if (!userManager.getPromoCode().equals(newCode)) {

            view.setSaveCodeLoading(true);

            // doOnEach runs for every notification, including errors, so the loading indicator is
            // cleared whichever way the request ends.
            codeSubscription = serverService.updatePromoCode(newCode)
                    .doOnEach(n -> view.setSaveCodeLoading(false))
                    .subscribe(new RxSubscriber<Response<Void>>() {
                        @Override
                        public void onNext(Response<Void> response, ServerError error) {

                            if (response.isSuccessful()) {
                                // The local copy changes only after the server accepts the code,
                                // so a rejected code leaves the stored value intact.
                                userManager.setPromoCode(newCode);
                                view.onUpdateCodeSuccess(newCode);

                            } else if (response.code() == 400 || response.code() == 409) {
                                view.onInvalidCode();

                            } else if (response.code() == 423) {
                                view.onChangeLimitExceeded();

                            } else {
                                // Unexpected statuses, for example 500, re-enable the promo field
                                // so the user can retry.
                                view.setPromoFieldStateActive(true, false);
                                view.showUpdateCodeFailed();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.setPromoFieldStateActive(true, false);
                            // The generic failure message appears only when NetworkManager did not
                            // already handle the throwable itself.
                            if (!networkManager.handleThrowable(e)) {
                                view.showUpdateCodeFailed();
                            }
                        }
                    });
        }
    }

    public void onViewCreated() {
        // The initial code is set before loadData runs, even when the user is logged out.
        view.setInitialCode(userManager.getPromoCode());
        loadData();
    }

    private void loadData() {
        if (userManager.isLoggedIn()) {

            // Offline, the last referral message cached in UserManager is shown instead of a fresh
            // one.
            if (networkManager.isNetworkAvailable()) {
                loadRewardMessage();
            } else {
                view.setReferralMessage(userManager.getReferralMessage());
            }

            // The promo code is pushed right away from local state and does not wait for the
            // profile request.
            view.setPromoCode(userManager.getPromoCode());
            view.setUserLogged(true);

        } else {
            view.setUserLogged(false);
        }
    }

    public void onAuthStateUpdated() {
        loadData();
    }

    private void loadRewardMessage() {
        view.setStateLoading();

        // Reassigning overwrites any earlier subscription, so only the latest profile request is
        // released in onDestroy.
        memberSubscription = serverService.getProfile()
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        final String message = response.body().userData.referralMessage;
                        view.onRewardMessageLoaded(message);
                        // Caching the fresh message lets a later offline or failed load fall back
                        // to it.
                        userManager.setReferralMessage(message);
                    } else {
                        view.setReferralMessage(userManager.getReferralMessage());
                    }
                }, error -> {
                    networkManager.handleThrowable(error);
                    view.setReferralMessage(userManager.getReferralMessage());
                });
    }

    @Override
    public void onDestroy() {
        Rx.unsubscribe(memberSubscription);
        Rx.unsubscribe(codeSubscription);
    }
}
