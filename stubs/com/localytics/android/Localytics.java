// Stand-in for Localytics (com.localytics.android.Localytics): sessions, events and profile go to android.util.Log; inbox from a JSON file.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import java.util.List;
import java.util.Map;

/**
 * A session opens when the app comes to the foreground (first activity started); coming back within
 * SESSION_TIMEOUT_MS resumes the previous one. Events, screens and profile values are written to the
 * log under the tag "Localytics". The inbox holds the campaigns of the JSON file named by the system
 * property "localytics.inbox" (see InboxCampaign), read again for each new Application; empty when it
 * is not set.
 */
public final class Localytics {
    static final String TAG = "Localytics";
    private static final long SESSION_TIMEOUT_MS = 15000;
    private static final String PREFS_NAME = "localytics";
    private static final String PREF_APP_VERSION = "app_version";

    private static Application application;
    private static boolean loggingEnabled;
    private static AnalyticsListenerAdapter analyticsListener;
    private static MessagingListenerAdapter messagingListener;
    private static String customerId;
    private static final SparseArray<String> customDimensions = new SparseArray<>();
    private static List<InboxCampaign> inbox;

    private Localytics() {
    }

    public static synchronized void autoIntegrate(Application app) {
        // A new Application (as in each Robolectric test) gets its own tracker.
        if (application != app) {
            application = app;
            inbox = null;
            app.registerActivityLifecycleCallbacks(new SessionTracker());
        }
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setAnalyticsListener(AnalyticsListenerAdapter listener) {
        analyticsListener = listener;
    }

    public static void setMessagingListener(MessagingListenerAdapter listener) {
        messagingListener = listener;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // Push opens would be read from the intent; no push service delivers any here.
        debug("onNewIntent " + activity.getClass().getSimpleName() + " " + intent);
    }

    public static void tagEvent(String eventName) {
        tagEvent(eventName, null);
    }

    public static synchronized void tagEvent(String eventName, Map<String, String> attributes) {
        Log.i(TAG, "event \"" + eventName + "\" " + (attributes != null ? attributes : "{}")
                + " dimensions=" + customDimensions + " customer=" + customerId);
    }

    public static void tagScreen(String screen) {
        Log.i(TAG, "screen \"" + screen + "\"");
    }

    public static void triggerInAppMessage(String triggerName) {
        // In-app campaigns come from the server only; none is held here.
        debug("no in-app campaign for trigger " + triggerName);
    }

    public static synchronized void setCustomerId(String id) {
        customerId = id;
        Log.i(TAG, "customer id " + id);
    }

    public static void setCustomerEmail(String email) {
        Log.i(TAG, "customer email " + email);
    }

    public static void setCustomerFirstName(String firstName) {
        Log.i(TAG, "customer first name " + firstName);
    }

    public static void setCustomerLastName(String lastName) {
        Log.i(TAG, "customer last name " + lastName);
    }

    public static synchronized void setCustomDimension(int dimension, String value) {
        customDimensions.put(dimension, value);
    }

    static synchronized List<InboxCampaign> getInboxCampaigns() {
        if (inbox == null) {
            inbox = InboxCampaign.readAll(System.getProperty("localytics.inbox"));
        }
        return inbox;
    }

    /** Loads the campaigns off the main thread and hands them to the listener on the main thread. */
    public static void refreshInboxCampaigns(final InboxRefreshListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<InboxCampaign> campaigns = getInboxCampaigns();
            handler.post(() -> listener.localyticsRefreshedInboxCampaigns(campaigns));
        }, "LocalyticsInbox").start();
    }

    /** Keeps the held campaign in step when a copy (e.g. a parcelled one) is marked. */
    static synchronized void setInboxCampaignRead(long campaignId, boolean read) {
        if (inbox != null) {
            for (InboxCampaign campaign : inbox) {
                if (campaign.getCampaignId() == campaignId) {
                    campaign.read = read;
                }
            }
        }
    }

    private static void debug(String message) {
        if (loggingEnabled) {
            Log.d(TAG, message);
        }
    }

    private static void openSession(boolean isResume) {
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int version = 0;
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        boolean isFirst = !prefs.contains(PREF_APP_VERSION);
        boolean isUpgrade = !isFirst && prefs.getInt(PREF_APP_VERSION, version) != version;
        prefs.edit().putInt(PREF_APP_VERSION, version).apply();
        debug("session " + (isResume ? "resumed" : "opened") + " first=" + isFirst + " upgrade=" + isUpgrade);
        if (analyticsListener != null) {
            analyticsListener.localyticsSessionDidOpen(isFirst, isUpgrade, isResume);
        }
    }

    private static class SessionTracker implements Application.ActivityLifecycleCallbacks {
        private int started;
        private long closedAt = -1;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                openSession(closedAt >= 0 && SystemClock.elapsedRealtime() - closedAt < SESSION_TIMEOUT_MS);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                closedAt = SystemClock.elapsedRealtime();
                debug("session closed");
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
