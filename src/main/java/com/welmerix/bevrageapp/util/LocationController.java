/*
 * Wraps the platform LocationManager for one activity and reports plain latitude/longitude pairs
 * to a single app-level listener. Permission is checked or requested first:
 * grantLocationPermission returns an RxPermissions observable, and shouldRequestRationale tells
 * whether the system prompt can still appear. resumeUpdates registers one shared platformListener
 * with each enabled GPS or network provider on the main looper, then sends a recent cached fix at
 * once. Every fix passes through deliver, which drops it unless updates are running and a listener
 * is set. The expected call order is setLocationListener and
 * setShouldRequestLocationUpdates(true), then resumeUpdates/pauseUpdates in step with the
 * activity, and stopUpdates at the end.
 */
package com.welmerix.bevrageapp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;

/**
 * Location fixes from the platform LocationManager (GPS and network providers) for one activity.
 * Updates run only between resumeUpdates and pauseUpdates, and only while
 * setShouldRequestLocationUpdates(true) is in force.
 */
@SuppressWarnings("MissingPermission")
public class LocationController {

    /**
     * Callback for the app, given coordinates only. onLocationChangeUnavailable fires when neither
     * the GPS nor the network provider is enabled, either at resume or when the last enabled one
     * is switched off.
     */
    public interface LocationListener {
        void onLocationChanged(double latitude, double longitude);

        void onLocationChangeUnavailable();
    }

    /** A last known fix younger than this is delivered at once. */
    private static final long MAX_LAST_FIX_AGE_MS = 2 * 60 * 1000;
    /**
     * Passed to requestLocationUpdates as the minimum time between fixes, so each provider reports
     * at most once every 5 seconds.
     */
    private static final long MIN_UPDATE_TIME_MS = 5000;
    /**
     * Minimum distance for requestLocationUpdates: a fix is reported only after the device has
     * moved at least 10 metres.
     */
    private static final float MIN_UPDATE_DISTANCE_M = 10;

    private final Activity activity;
    private final LocationManager locationManager;
    private LocationListener listener;
    /**
     * Off by default, so resumeUpdates does nothing until the caller opts in.
     */
    private boolean shouldRequestLocationUpdates;
    /**
     * True from registration in resumeUpdates until removeUpdates in pauseUpdates. It stops a
     * second registration and makes deliver drop fixes that arrive after a pause.
     */
    private boolean updating;

    /**
     * One instance is registered with both providers, so the single removeUpdates call in
     * pauseUpdates unregisters all of them.
     */
    private final android.location.LocationListener platformListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Switching off one of two enabled providers stays silent, because the other keeps
            // sending fixes. The listener hears only when both are off, and only while updates are
            // running.
            if (updating && !isAnyProviderEnabled() && listener != null) {
                listener.onLocationChangeUnavailable();
            }
        }
    };

    public LocationController(Activity activity) {
        this.activity = activity;
        // getSystemService can return null, which resumeUpdates checks before it touches the
        // manager.
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isLocationPermissionGranted() {
        // Either fine or coarse permission is enough to request updates.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission when it is missing; emits whether it is granted.
     */
    public Observable<Boolean> grantLocationPermission() {
        if (isLocationPermissionGranted()) {
            return Observable.just(true);
        }
        // Only fine location is requested. The emitted boolean is RxPermissions' result for that
        // single permission.
        return RxPermissions.getInstance(activity).request(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * False after the user chose "don't ask again", so asking again would show nothing.
     */
    public Observable<Boolean> shouldRequestRationale() {
        return Observable.just(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    public void setShouldRequestLocationUpdates(boolean shouldRequestLocationUpdates) {
        this.shouldRequestLocationUpdates = shouldRequestLocationUpdates;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void resumeUpdates() {
        // Each guard returns silently. Because of the updating check, repeated resumeUpdates calls
        // do not stack registrations.
        if (!shouldRequestLocationUpdates || updating || !isLocationPermissionGranted() || locationManager == null) {
            return;
        }
        // Permission granted but location switched off in settings: the listener is told on this
        // resume attempt and nothing is registered.
        if (!isAnyProviderEnabled()) {
            if (listener != null) {
                listener.onLocationChangeUnavailable();
            }
            return;
        }
        // Must be set before the last-known fix is delivered below, since deliver ignores fixes
        // while updating is false.
        updating = true;
        // Only providers enabled right now are registered. A provider switched on later is not
        // picked up until the next pause and resume.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME_MS, MIN_UPDATE_DISTANCE_M, platformListener, Looper.getMainLooper());
            }
        }
        // Example: if the newest cached fix is 90 s old it is delivered now; at 3 minutes old the
        // listener waits for the first live update.
        Location last = getFreshLastKnownLocation();
        if (last != null) {
            deliver(last);
        }
    }

    public void pauseUpdates() {
        if (updating) {
            // Reached only when updating is true, which resumeUpdates sets only after confirming
            // locationManager is not null.
            locationManager.removeUpdates(platformListener);
            updating = false;
        }
    }

    /**
     * Afterwards resumeUpdates does nothing until setShouldRequestLocationUpdates(true) is called
     * again. Even then, no fix reaches anyone until a new listener is set.
     */
    public void stopUpdates() {
        pauseUpdates();
        shouldRequestLocationUpdates = false;
        listener = null;
    }

    /**
     * Single funnel for both live and cached fixes, so the updating and listener checks apply to
     * both.
     */
    private void deliver(Location location) {
        if (updating && listener != null) {
            listener.onLocationChanged(location.getLatitude(), location.getLongitude());
        }
    }

    private boolean isAnyProviderEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Looks at every enabled provider from getProviders(true), not only GPS and network, and keeps
     * the fix with the largest getTime. It returns it only if it is at most MAX_LAST_FIX_AGE_MS
     * old. Example: fixes at now-200 s and now-100 s; the second wins, since 100000 ms ≤ 120000
     * ms.
     */
    private Location getFreshLastKnownLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null && System.currentTimeMillis() - best.getTime() <= MAX_LAST_FIX_AGE_MS) {
            return best;
        }
        return null;
    }
}
