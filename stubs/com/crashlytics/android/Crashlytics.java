// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): non-fatal reports go to android.util.Log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    static final String TAG = "Crashlytics";

    // The kit started by Fabric.with; reports made before that are dropped, as the real kit does.
    private static volatile Crashlytics started;

    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    protected void onStart(Context context) {
        started = this;
    }

    public static void logException(Throwable throwable) {
        Crashlytics kit = started;
        if (kit == null) {
            Log.w(TAG, "Crashlytics is not started; exception not reported", throwable);
        } else if (!kit.core.isDisabled()) {
            Log.e(TAG, "Non-fatal exception", throwable);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
