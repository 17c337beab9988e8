package com.welmerix.bevrageapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.fragment.AnonLocationFragment;
import com.welmerix.bevrageapp.ui.fragment.AuthFragment;
import com.welmerix.bevrageapp.ui.fragment.BeverageIndustryInfoFragment;
import com.welmerix.bevrageapp.ui.fragment.IntroFragment;
import com.welmerix.bevrageapp.ui.fragment.SignUpFragment;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.util.UserPrefs;

import javax.inject.Inject;

/**
 * Hosts the login-flow fragments, starting with the intro. After a login or an anonymous entry it
 * opens the home screen, replays the deep link it was started for, or returns RESULT_OK to a
 * caller that started it for a result.
 */
public class AuthActivity extends AppCompatActivity implements AuthFragment.TransactionCallback {

    private static final String EXTRA_DEEP_LINK = "deep_link";
    private static final String EXTRA_OPEN_SIGN_UP = "open_sign_up";

    @Inject
    UserManager userManager;
    @Inject
    AnalyticsService analyticsService;

    /**
     * Any context may start it; one that is not an activity needs a new task.
     */
    public static void startAuth(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The link is opened again once the user has logged in or confirmed the age.
     */
    public static void startAuthFromDeepLink(Context context, Uri uri) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(EXTRA_DEEP_LINK, uri);
        context.startActivity(intent);
    }

    public static void startAuthFromSignUp(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(EXTRA_OPEN_SIGN_UP, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WelmerixApp.getAppComponent(this).plus(new ActivityModule(this)).inject(this);

        // Restored fragments come back by themselves.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, IntroFragment.newInstance(!userManager.hasEverLoggedIn()))
                    .commit();
            if (getIntent().getBooleanExtra(EXTRA_OPEN_SIGN_UP, false)) {
                open(SignUpFragment.newInstance());
            }
        }
    }

    @Override
    public void open(AuthFragment fragment) {
        open(fragment, null);
    }

    /**
     * The tag names this back-stack entry, so backTo(tag) returns to the screen below it.
     */
    @Override
    public void open(AuthFragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void backTo(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onLoginFinish() {
        userManager.setAnonLogin(false);
        userManager.setHasEverLoggedIn(true);
        analyticsService.appInit(userManager);
        UserPrefs.clearCategory();
        UIUtils.installAuthorizedShortcuts(this);
        SyncService.startSync(this);

        if (getCallingActivity() != null) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            openNext(false);
        }
    }

    @Override
    public void onAnonLoginFinish() {
        userManager.setAnonLogin(true);

        if (getCallingActivity() != null) {
            finish();
        } else {
            openNext(true);
        }
    }

    private void openNext(boolean browseMode) {
        Uri deepLink = getIntent().getParcelableExtra(EXTRA_DEEP_LINK);
        if (deepLink != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, deepLink, this, ParseDeepLinkActivity.class);
            intent.putExtra("browse_mode_login", browseMode);
            startActivity(intent);
        } else {
            HomeActivity.open(this, false);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The account already exists once the professional details are shown, so going back to
        // the sign-up form counts as skipping them.
        if (getCurrentFragment() instanceof BeverageIndustryInfoFragment) {
            onLoginFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location settings request is started on this activity by the anonymous zip screen.
        Fragment fragment = getCurrentFragment();
        if (requestCode == 9001 && fragment instanceof AnonLocationFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
