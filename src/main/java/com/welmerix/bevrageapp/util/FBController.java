/*
 * Runs a Facebook login and turns it into a server sign-up. The host calls initialize() to
 * register the SDK callback, forwards its onActivityResult here, and then calls signIn. A
 * successful SDK login triggers a Graph profile request. The parsed profile goes to loginFB, which
 * checks the birthday and posts the data to the server. The host learns the outcome through
 * FBLoginCallback, and failures show an error dialog and log out of Facebook.
 */
package com.welmerix.bevrageapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.Constants;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.FBProfile;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.network.response.AuthResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.ui.activity.ActivityModule;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;
import rx.Subscription;

public class FBController {

    /**
     * These are the Graph fields read into FBProfile, and they depend on the read permissions
     * below; for example, birthday needs user_birthday and location needs user_location.
     */
    private static final String PROFILE_FIELDS = "id,name,email,gender,birthday,location";
    private static final List<String> PERMISSIONS = Arrays.asList(
            "public_profile",
            "email",
            "user_birthday",
            "user_location");

    @Inject
    DeviceManager device;
    @Inject
    AnalyticsService analyticsService;
    @Inject
    ServerService serverService;
    @Inject
    NetworkManager networkManager;
    @Inject
    UserManager userManager;

    Activity activity;
    /**
     * Must be set through setFbLoginCallback before a login can complete, because the server
     * response handlers call it without a null check.
     */
    FBLoginCallback fbLoginCallback;
    private CallbackManager callbackManager;
    private Dialog progressDialog;
    private Subscription loginSubscription;

    /**
     * Injects the fields above through the app component with an activity module and keeps the
     * activity for dialogs; each controller has its own CallbackManager.
     */
    public FBController(Activity context) {
        WelmerixApp.getAppComponent(context)
                .plus(new ActivityModule(context))
                .inject(this);

        activity = context;
        callbackManager = CallbackManager.Factory.create();
    }

    public void setFbLoginCallback(@NonNull FBLoginCallback fbLoginCallback) {
        this.fbLoginCallback = fbLoginCallback;
    }

    /**
     * Registers on the LoginManager singleton with this controller's CallbackManager, so results
     * arrive only if onActivityResult is forwarded.
     */
    public void initialize() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                showProgressDialog();
                // Runs after executeAsync. Any throwable from parsing or from loginFB is caught
                // and shown through showError(Throwable), including a ParseException for a
                // malformed birthday.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    Throwable error = null;
                    try {
                        if (response.getError() != null) {
                            showError(null);
                        } else {
                            FBProfile profile = new Gson().fromJson(object.toString(), FBProfile.class);
                            profile.facebookToken = loginResult.getAccessToken().getToken();
                            // Maps the SDK's lower-case values to capitalized ones, e.g. male
                            // becomes Male; any other value becomes an empty string.
                            profile.gender = profile.gender.equals("male") ? "Male" : (profile.gender.equals("female") ? "Female" : "");

                            loginFB(profile);

                            // Logs out of the SDK session right after the server request starts;
                            // the token already copied into the profile is still sent.
                            signOutFb();
                        }
                    } catch (Throwable t) {
                        error = t;
                    }

                    if (error != null) {
                        showError(error);
                    }
                });

                Bundle parameters = new Bundle();
                parameters.putString("fields", PROFILE_FIELDS);
                request.setParameters(parameters);

                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                showError(null);
            }
        });
    }

    public void signIn(Activity targetActivity) {
        LoginManager.getInstance().logInWithReadPermissions(targetActivity, PERMISSIONS);
    }

    public void signIn(Fragment targetFragment) {
        LoginManager.getInstance().logInWithReadPermissions(targetFragment, PERMISSIONS);
    }

    final void signOutFb() {
        LoginManager.getInstance().logOut();
    }

    /**
     * The network manager gets the first chance to handle the throwable, which may be null; the
     * generic Facebook error dialog appears only when it returns false.
     */
    private void showError(Throwable t) {
        hideProgressDialog();
        if (!networkManager.handleThrowable(t, false)) {
            showError(R.string.facebook_login_error);
        }
    }

    /**
     * Logs out of Facebook before showing the message, so the SDK session does not outlive a
     * failed attempt.
     */
    private void showError(int resId) {
        signOutFb();
        hideProgressDialog();

        Dialogs.showSimpleDialog(activity, resId);
    }

    final void loginFB(FBProfile profile) throws ParseException {
        // An empty birthday skips the age check. Otherwise the birthday is parsed with the default
        // date format and must pass isValidBirthDate; if it fails, the too-young error is shown
        // and nothing is sent.
        if (TextUtils.isEmpty(profile.birthday) || Utils.isValidBirthDate(Constants.DEFAULT_DATE_FORMAT.parse(profile.birthday))) {
            FBLoginRequest fbData = new FBLoginRequest(
                    device,
                    profile.facebookToken,
                    profile.id,
                    profile.email,
                    profile.gender,
                    profile.birthday,
                    profile.location.name,
                    analyticsService.getConversionData());

            loginSubscription = serverService.signUpFB(fbData)
                    .subscribe(new RxSubscriber<Response<AuthResponse>>() {
                        @Override
                        public void onNext(Response<AuthResponse> response, ServerError serverError) {
                            hideProgressDialog();

                            if (response.isSuccessful()) {
                                // A 201 response calls onProfileLoaded only when the info dialog
                                // is dismissed; if the activity was finishing, no dialog exists
                                // and the callback never fires.
                                if (response.code() == 201) {
                                    Dialogs.setOnDismissListener(Dialogs.showSimpleDialog(FBController.this.activity, R.string.fb_account_cannot_provide_info),
                                            dialog -> fbLoginCallback.onProfileLoaded(fbData));
                                } else {
                                    // Any other success code logs the user in with the response
                                    // body.
                                    userManager.login(response.body());
                                    fbLoginCallback.onLogin();
                                }
                            } else {
                                List<String> invalidFields = serverError.invalidFields;
                                if (!invalidFields.isEmpty()) {
                                    // A rejected birth date counts as too young only when Facebook
                                    // supplied one. Otherwise any rejected email or hometown is
                                    // blanked before the data goes to onProfileLoaded.
                                    if (invalidFields.contains("model.BirthDate") && !TextUtils.isEmpty(profile.birthday)) {
                                        showError(R.string.error_too_young);
                                    } else {
                                        if (invalidFields.contains("model.Email"))
                                            fbData.email = "";
                                        if (invalidFields.contains("model.Hometown"))
                                            fbData.hometown = "";

                                        fbLoginCallback.onProfileLoaded(fbData);
                                    }

                                } else {
                                    // A failure with no invalid fields falls back to the generic
                                    // error path.
                                    showError(null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(e);
                        }
                    });
        } else {
            showError(R.string.error_too_young);
        }
    }

    final void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    final void showProgressDialog() {
        progressDialog = Dialogs.showProgressDialog(activity, R.string.login_progress_title);
    }

    /**
     * Must be called from the host's onActivityResult so that the CallbackManager can deliver the
     * login result to the callback registered in initialize().
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Covers only the server sign-up subscription started by loginFB.
     */
    public void cancel() {
        Rx.unsubscribe(loginSubscription);
    }

    public interface FBLoginCallback {
        void onLogin();

        void onProfileLoaded(FBLoginRequest fbData);
    }
}
