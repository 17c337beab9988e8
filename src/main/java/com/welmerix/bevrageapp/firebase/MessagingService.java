package com.welmerix.bevrageapp.firebase;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.welmerix.bevrageapp.R;

/**
 * Push notifications of the app (delivered through Localytics).
 */
public class MessagingService {

    /**
     * Gives a push notification the app's look: app icon, accent color, dismissed on tap.
     */
    public static NotificationCompat.Builder setContent(Context context, NotificationCompat.Builder builder) {
        return builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setAutoCancel(true);
    }
}
