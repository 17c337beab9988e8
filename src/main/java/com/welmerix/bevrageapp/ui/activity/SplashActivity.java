/*
 * Entry screen that decides where the app starts. It injects its dependencies, starts AppsFlyer
 * tracking, warms a web view with the bundled FAQ page and clears the anonymous-login flag. It
 * then opens HomeActivity and starts sync when the token check passes, or AuthActivity otherwise,
 * and finishes itself in both cases.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.appsflyer.AppsFlyerLib;
import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.widget.BevWebView;
import com.welmerix.bevrageapp.util.UserPrefs;
import com.localytics.android.Localytics;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity {

    @Inject
    UserManager userManager;
    @Inject
    AnalyticsService analyticsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because userManager and analyticsService stay null until injected.
        WelmerixApp.getAppComponent(this).plus(new ActivityModule(this)).inject(this);

        // Set up AppsFlyer analytics
        AppsFlyerLib.getInstance().startTracking(this.getApplication(), getString(R.string.appsflyer_api_key));

        // Load a web view ahead of time
        instantiateFakeWebView();

        //Clear the anonymous login flag
        userManager.setAnonLogin(false);

        if (userManager.checkToken()) {
            analyticsService.appInit(userManager);
            // The saved category is cleared on each launch that has a valid token.
            UserPrefs.clearCategory();
            startActivity(new Intent(this, HomeActivity.class));
            SyncService.startSync(this);
        } else {
            startActivity(new Intent(this, AuthActivity.class));
        }

        finish();
    }

    private void instantiateFakeWebView() {
        try {
            BevWebView webView = new BevWebView(this);
            // The view is never attached or kept, and any failure while building or loading it is
            // ignored so launch goes on.
            webView.loadUrl("file:///android_asset/FAQ.html");
        } catch (Exception exception) {
            // Just swallow any exception
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes intents delivered to this running activity on to Localytics as well.
        Localytics.onNewIntent(this, intent);
    }
}
