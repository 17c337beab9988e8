/*
 * Builds the dependency graph when the process starts, injects its own four services, then starts
 * crash reporting, Facebook, Realm, fonts, Localytics, analytics, preferences and launcher
 * shortcuts. The NetConfig passed to NetModule reads from the injected DeviceManager only when it
 * is called, so its getters need injection to have run first. When Localytics opens a session,
 * analytics is started and one app-open request at a time is sent for logged-in users. Push
 * notifications are filled in through MessagingService. The static accessors reach the component
 * from an Activity, Fragment or Service through its Application.
 */
package com.welmerix.bevrageapp;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.firebase.MessagingService;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.NetConfig;
import com.welmerix.bevrageapp.network.NetModule;
import com.welmerix.bevrageapp.network.request.LoginRequest;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.RealmUtils;
import com.welmerix.bevrageapp.util.UIUtils;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.google.android.gms.maps.MapView;
import com.localytics.android.AnalyticsListenerAdapter;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerAdapter;
import com.localytics.android.PushCampaign;
import com.pixplicity.easyprefs.library.Prefs;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import rx.Subscription;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class WelmerixApp extends MultiDexApplication {

    private static final String TAG = "WelmerixApp";

    @Inject
    ServerService serverService;

    @Inject
    UserManager userManager;

    @Inject
    DeviceManager device;

    @Inject
    AnalyticsService analyticsService;

    // Reference to the application graph that is used across the whole app
    private AppComponent appComponent;

    /**
     * Builds the component with this app's modules and then injects this instance. netConfig is
     * already set here because field initializers run at construction, before onCreate.
     */
    private void initInject() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule(this, netConfig))
                .build();
        getAppComponent()
                .inject(this);
    }

    /**
     * Each getter asks device at call time rather than at construction, so NetModule can hold this
     * object before device is injected. A call made before injection would find device null.
     */
    final NetConfig netConfig = new NetConfig() {
        @Override
        public String getFormattedMobileOS() {
            return device.getFormattedMobileOS();
        }

        @Override
        public String getFormattedAppVersion() {
            return device.getFormattedAppVersion();
        }

        @Override
        public String getUniqueDeviceId() {
            return device.getUniqueDeviceId();
        }

        @Override
        public String getAdvertisingId() {
            return device.getAdvertisingId();
        }
    };

    /**
     * Assigned only at the end of onCreate, so getInstance returns null until then.
     */
    private static WelmerixApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection comes first because analyticsService, userManager and the listeners registered
        // below all use the injected fields.
        initInject();
        Fabric.with(
                this,
                new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build()).build());
        FacebookSdk.sdkInitialize(this);
        RealmUtils.init(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .build()
        );

        Localytics.autoIntegrate(this);
        Localytics.setLoggingEnabled(BuildConfig.DEBUG);
        // The listeners are registered after injection because their callbacks use
        // analyticsService, userManager, serverService and device.
        Localytics.setAnalyticsListener(analyticsListener);
        Localytics.setMessagingListener(msgListener);

        analyticsService.init();

        initPrefs();
        instantiateFakeMap();
        // Permanent shortcuts are installed on every start. Authorized ones are added only when
        // userManager reports a token.
        UIUtils.installPermanentShortcuts(this);
        if (userManager.checkToken())
            UIUtils.installAuthorizedShortcuts(this);

        mInstance = this;
    }

    public static WelmerixApp getInstance() {
        return mInstance;
    }

    @Override
    public void onTerminate() {
        // Clears the anonymous-login flag before the platform teardown runs.
        userManager.setAnonLogin(false);
        super.onTerminate();
    }

    // Creates and destroys a throwaway MapView in the background to warm up the maps library
    private void instantiateFakeMap() {
        // The work runs off the main thread and every exception is swallowed, so a maps failure
        // does not reach startup.
        new Thread(() -> {
            try {
                MapView mv = new MapView(WelmerixApp.this);
                mv.onCreate(null);
                mv.onPause();
                mv.onDestroy();
            } catch (Exception ignored) {
            }
        }).start();
    }

    final AnalyticsListenerAdapter analyticsListener = new AnalyticsListenerAdapter() {

        // Non-null while an app-open request is in flight, which keeps a second request from
        // starting.
        private Subscription appOpenSubscription;

        @Override
        public void localyticsSessionDidOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {
            analyticsService.sessionStart(isFirst);
            signalAppOpen();
        }

        private void signalAppOpen() {
            // Sends only when no request is pending and the user is logged in. For example, a
            // session resume that arrives while a call is still pending does nothing.
            if (appOpenSubscription == null && userManager.isLoggedIn()) {
                LoginRequest data = new LoginRequest(device, "", "");
                appOpenSubscription = serverService.appOpen(data)
                        .subscribe(response -> appOpenSubscription = null, error -> {
                            Log.d(TAG, "AppOpen.onError() called with: e = [" + error + "]");
                            appOpenSubscription = null;
                        });
            }
        }
    };

    final MessagingListenerAdapter msgListener = new MessagingListenerAdapter() {
        @Override
        @NonNull
        public NotificationCompat.Builder localyticsWillShowPushNotification(
                @NonNull NotificationCompat.Builder builder,
                @NonNull PushCampaign campaign) {
            // Returns whatever builder MessagingService produces for this context; the campaign
            // argument is not used.
            return MessagingService.setContent(WelmerixApp.this, builder);
        }
    };

    private void initPrefs() {
        // Configures Prefs in private mode, with the package name as the file name and the default
        // shared preferences flag set.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in the secondary dex files
        // can load.
        MultiDex.install(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @NonNull
    public static AppComponent getAppComponent(@NonNull Activity activity) {
        // The cast assumes the manifest declares WelmerixApp as the application class.
        return ((WelmerixApp) activity.getApplication()).getAppComponent();
    }

    @NonNull
    public static AppComponent getAppComponent(@NonNull Fragment fragment) {
        // Works only while the fragment is attached, since the lookup goes through its Activity.
        return getAppComponent(fragment.getActivity());
    }

    @NonNull
    public static AppComponent getAppComponent(@NonNull Service service) {
        // Same cast as the Activity overload, applied to the service's application.
        return ((WelmerixApp) service.getApplication()).getAppComponent();
    }
}
