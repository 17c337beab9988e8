/*
 * Forwards a caught throwable to Crashlytics as a non-fatal report.
 */
package com.welmerix.bevrageapp.util;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUtils {

    public static void log(Throwable t) {
        Crashlytics.logException(t);
    }
}
