package com.welmerix.bevrageapp.util;

import android.app.Activity;

/**
 * Opens a ride request with the pickup at the user's location. The universal link opens the rides
 * app when it is installed and its mobile web page otherwise.
 */
public class UberUtils {
    private static final String RIDE_URI = "https://m.uber.com/ul/?action=setPickup&pickup=my_location";

    public static void requestRide(Activity activity) {
        UIUtils.openUrl(activity, RIDE_URI);
    }
}
