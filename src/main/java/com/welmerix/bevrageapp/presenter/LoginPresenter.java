/*
 * Drives the login screen: it validates the email and password before any request, sends the login
 * call, and starts Facebook sign-in. onViewCreated must run first, because it fills
 * initialUsedEmail, which onResume compares against UserManager, and it registers the Facebook
 * callbacks. A Facebook profile load opens sign-up with that data, while a completed Facebook
 * login finishes the screen directly. onDestroy cancels the Facebook flow and the pending login
 * subscription.
 */
package com.welmerix.bevrageapp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.network.request.LoginRequest;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.FBController;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.LoginView;

import rx.Subscription;

public class LoginPresenter implements Presenter {

    private final ServerService serverService;

    private final NetworkManager networkManager;

    private final LoginView view;

    private final FBController fbController;

    private final UserManager userManager;

    private final DeviceManager device;

    /**
     * Caches the email last shown in the field, so onResume can notice when UserManager's stored
     * email changes.
     */
    private String initialUsedEmail;

    private Subscription loginSubscription;

    public LoginPresenter(
            LoginView view,
            ServerService serverService,
            UserManager userManager,
            NetworkManager networkManager,
            DeviceManager device,
            FBController fbController) {

        this.view = view;
        this.serverService = serverService;
        this.userManager = userManager;
        this.networkManager = networkManager;
        this.device = device;
        this.fbController = fbController;
    }

    private void initializeFB() {

        fbController.setFbLoginCallback(new FBController.FBLoginCallback() {
            @Override
            public void onProfileLoaded(FBLoginRequest data) {
                // The Facebook profile becomes sign-up data rather than a direct login.
                view.openSignUp(data);
            }

            @Override
            public void onLogin() {
                view.finishLogin();
            }
        });

        fbController.initialize();
    }

    private void setLatestUsedEmail() {
        initialUsedEmail = userManager.getLatestUsedEmail();
        view.setEmail(initialUsedEmail);
    }

    public void onSignInClicked(String email, String password) {
        // Checks run in a fixed order: an empty email, then a malformed email, then an invalid
        // password, so only the first problem is reported.
        if (TextUtils.isEmpty(email)) {
            view.showEmptyEmailError();
        } else if (!Utils.isValidEmail(email)) {
            view.showInvalidEmailError();
        } else if (!Utils.isValidPass(password)) {
            view.showInvalidPasswordError();
        } else {
            LoginRequest loginRequest = new LoginRequest(device, email, password);
            view.setLoading(true);
            login(loginRequest);
        }
    }

    private void login(LoginRequest data) {

        loginSubscription = serverService.login(data)
                .doOnEach(n -> view.setLoading(false))
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        // The response body is handed to UserManager before the view finishes, so
                        // the session is stored before the screen closes.
                        userManager.login(response.body());
                        view.finishLogin();

                    } else if (response.code() == 400) {
                        view.showInvalidCredentialsError();

                    } else {
                        view.showUnknownError();
                    }
                }, error -> {
                    // False is passed as the second argument here. The unknown error shows only if
                    // NetworkManager did not handle the throwable.
                    if (!networkManager.handleThrowable(error, false)) {
                        view.showUnknownError();
                    }
                });
    }

    public void onViewCreated() {
        // The stored email is read only on the first call, so a recreated view keeps the email
        // already captured.
        if (initialUsedEmail == null) {
            setLatestUsedEmail();
        }

        // The Facebook callback is registered again on every view creation.
        initializeFB();
    }

    public void onResume() {
        // If another flow changed the latest used email while this screen was paused, the field is
        // refreshed to match.
        if (!initialUsedEmail.equals(userManager.getLatestUsedEmail())) {
            setLatestUsedEmail();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the activity result lets FBController complete the Facebook login it started.
        fbController.onActivityResult(requestCode, resultCode, data);
    }

    public void onFacebookLoginClicked() {
        // Facebook sign-in starts only through NetworkManager's networkRequiredAction.
        networkManager.networkRequiredAction(() -> view.signInFB(fbController));
    }

    @Override
    public void onDestroy() {
        fbController.cancel();
        Rx.unsubscribe(loginSubscription);
    }
}
