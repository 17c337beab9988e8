/*
 * Drives the reset-password screen. It checks the reset code, the new password and its
 * confirmation locally, then sends them with the stored email and maps the HTTP status to a view
 * message. The same endpoint, called with a null code and password, requests another code.
 * setEmail must run before either request, and onDestroy cancels both subscriptions.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.ChangePasswordView;

import retrofit2.Response;

import rx.Notification;
import rx.Subscription;

public class ChangePasswordPresenter implements Presenter {

    private final ServerService serverService;
    private final UserManager userManager;
    private final ChangePasswordView view;
    private final NetworkManager networkManager;

    private String email;
    private Subscription changeSubscription, requestAnotherSubscription;

    public ChangePasswordPresenter(ChangePasswordView view, ServerService serverService,
                                   UserManager userManager, NetworkManager networkManager) {
        this.view = view;
        this.serverService = serverService;
        this.userManager = userManager;
        this.networkManager = networkManager;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean validateResetCodeLength(CharSequence code) {
        return Utils.isValidResetCodeLength(code);
    }

    public void onChangePasswordClick(String code, String newPass, String newPassConfirm) {
        // Checks run in order and only the first failure is shown; for a valid code and password
        // with a different confirmation, only showDifferentPasswordsError fires.
        if (!validateResetCodeLength(code)) {
            view.showInvalidCodeLengthError();
        } else if (!Utils.isValidPass(newPass)) {
            view.showInvalidPasswordLengthError();
        } else if (!newPass.equals(newPassConfirm)) {
            view.showDifferentPasswordsError();
        } else {
            view.showUpdatePasswordProgress();
            // doOnEach runs for every notification, so the progress is cleared on success, on
            // error and on completion alike.
            changeSubscription = serverService.resetPassword(email, code, newPass)
                                      .doOnEach((Notification<? super Response<Void>> notification) -> view.showLoadingFinished())
                                      .subscribe((Response response) -> {
                                          // Any 2xx counts as success; 400 means the password was
                                          // rejected, 409 means the code was rejected, and any
                                          // other status gives the generic error.
                                          if (response.isSuccessful()) {
                                              // The email is remembered only after the server
                                              // accepts the change.
                                              userManager.setLatestUsedEmail(email);
                                              view.showPasswordChangeSuccess();
                                          } else if (response.code() == 400) {
                                              view.showInvalidPasswordError();
                                          } else if (response.code() == 409) {
                                              view.showInvalidCodeError();
                                          } else {
                                              view.showUnknownError();
                                          }
                                      }, error -> {
                                          // The generic error is shown only when handleThrowable
                                          // returns false.
                                          if (!networkManager.handleThrowable(error, false)) {
                                              view.showUnknownError();
                                          }
                                      });
        }
    }

    public void onRequestAnotherCode() {
        view.showResendCodeProgress();
        // Passing null for both code and password uses the same endpoint to ask for a new code;
        // the response body is ignored and any successful emission counts as success.
        requestAnotherSubscription = serverService.resetPassword(email, null, null)
                                          .doOnEach(notification -> view.showLoadingFinished())
                                          .subscribe(r -> view.showRequestAnotherSuccess(),
                                                  error -> {
                                                      if (!networkManager.handleThrowable(error,
                                                              false)) {
                                                          view.showUnknownError();
                                                      }
                                                  });
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are released, whichever of them was started.
        Rx.unsubscribe(changeSubscription);
        Rx.unsubscribe(requestAnotherSubscription);
    }

}
