package com.welmerix.bevrageapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens a ride request with the pickup at the user's location. The universal link opens the rides
 * app when it is installed and its mobile web page otherwise.
 */
public class UberUtils {
    private static final String TAG = "UberUtils";
    private static final String RIDE_URI = "https://m.uber.com/ul/?action=setPickup&pickup=my_location";

    public static void requestRide(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RIDE_URI));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Nothing can open " + RIDE_URI, e);
        }
    }
}
