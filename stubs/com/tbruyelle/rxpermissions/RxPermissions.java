// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1 API) over the platform permission calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

/**
 * request() asks through a headless fragment added to the activity: the one this instance was made
 * with, or else the activity resumed last (tracked once an instance exists).
 */
public class RxPermissions {
    private static ResumedActivityTracker tracker;

    private final Context context;

    public RxPermissions(Context context) {
        this.context = context;
        startTracking(context.getApplicationContext());
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once whether all the permissions are granted, asking the user for the missing ones first.
     * Subscribe on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            // Before Android 6 permissions are granted at install only; there is nothing to ask.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return Observable.just(false);
            }
            Activity activity = findActivity();
            if (activity == null || activity.isFinishing()) {
                return Observable.error(new IllegalStateException("No activity to ask for permissions from"));
            }
            return PermissionRequestFragment.of(activity).request(permissions);
        });
    }

    /**
     * Emits true when the platform would show a rationale for every permission not yet granted.
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(final Activity activity, final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return false;
                }
            }
            return true;
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private Activity findActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return tracker != null ? tracker.resumed : null;
    }

    private static synchronized void startTracking(Context appContext) {
        if (tracker == null && appContext instanceof Application) {
            tracker = new ResumedActivityTracker();
            ((Application) appContext).registerActivityLifecycleCallbacks(tracker);
        }
    }

    private static class ResumedActivityTracker implements Application.ActivityLifecycleCallbacks {
        Activity resumed;

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (resumed == activity) {
                resumed = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
