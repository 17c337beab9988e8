// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: every login succeeds with a fresh token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;

/**
 * No login screen is shown: the result is posted to the caller's onActivityResult on the main
 * thread, which must pass it on to the CallbackManager given to registerCallback.
 */
public class LoginManager {

    /** The SDK's login request code (CallbackManagerImpl.RequestCodeOffset.Login). */
    static final int REQUEST_CODE = 0xface;
    private static final String EXTRA_TOKEN = "com.facebook.login.ACCESS_TOKEN";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException(
                    "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return true;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            if (token == null) {
                callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
                return true;
            }
            AccessToken accessToken = new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
            return true;
        });
    }

    /**
     * The permissions are ignored, unlike the SDK, which asks the user to grant them; the token
     * returned here carries none.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent data = loginData();
        new Handler(Looper.getMainLooper()).post(
                () -> fragment.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent data = loginData();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // onActivityResult is protected on Activity.
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new FacebookException(e);
            }
        });
    }

    /**
     * Only the token is cleared; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static Intent loginData() {
        // Each login gets a new random token of 32 hex digits; GraphRequest here accepts any
        // non-null token.
        return new Intent().putExtra(EXTRA_TOKEN, UUID.randomUUID().toString().replace("-", ""));
    }
}
