/*
 * Validates an email and requests a password reset for it, mapping the HTTP outcome to view
 * callbacks. Loading is started before the request and ended by doOnEach for each notification, so
 * it also ends on error. The subscription is kept only so onDestroy can release it.
 */
package com.welmerix.bevrageapp.presenter;

import android.text.TextUtils;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.RxSubscriber;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.ResetPasswordView;

import retrofit2.Response;

import rx.Subscription;

public class ResetPasswordPresenter implements Presenter {
    private final ResetPasswordView view;
    private final NetworkManager networkManager;
    private final ServerService serverService;

    private Subscription resetSubscription;

    public ResetPasswordPresenter(ResetPasswordView view, NetworkManager networkManager, ServerService serverService) {
        this.view = view;
        this.networkManager = networkManager;
        this.serverService = serverService;
    }

    public void onEmailSubmit(final String email) {
        // Empty input, null or "", is reported before format validation, so only a non-empty,
        // valid address reaches the server, and resetPassword gets null for its last two
        // arguments.
        if(TextUtils.isEmpty(email)) {
            view.onEmptyEmail();
        } else if(!Utils.isValidEmail(email)) {
            view.onInvalidEmail();
        } else {
            view.onLoadingStarted();
            resetSubscription = serverService.resetPassword(email, null, null)
                    .doOnEach(notification -> view.onLoadingFinished())
                    .subscribe(new RxSubscriber<Response>() {
                        @Override
                        public void onError(Throwable error) {
                            // handleThrowable, called with false, gets the first chance at the
                            // error; the unknown-error message appears only if it returns false.
                            if (!networkManager.handleThrowable(error, false)) {
                                view.onUnknownError();
                            }
                        }

                        @Override
                        public void onNext(Response response) {
                            // Success opens the change-password page with the submitted email. A
                            // 404 reports an incorrect email, a 409 shows the forbidden-reset
                            // message, and any other status falls back to the unknown error.
                            if (response.isSuccessful()) {
                                view.onOpenChangePasswordPage(email);
                            } else if (response.code() == 404) {
                                view.onIncorrectEmail();
                            } else if (response.code() == 409) {
                                view.onResetFbEmailForbidden();
                            } else {
                                view.onUnknownError();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        Rx.unsubscribe(resetSubscription);
    }
}
