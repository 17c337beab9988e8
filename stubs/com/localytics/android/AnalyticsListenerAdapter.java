// Stand-in for Localytics' com.localytics.android.AnalyticsListenerAdapter: session callbacks, empty by default.
package com.localytics.android;

public class AnalyticsListenerAdapter {

    public void localyticsSessionDidOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {
    }
}
