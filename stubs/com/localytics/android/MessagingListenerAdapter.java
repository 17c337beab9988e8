// Stand-in for Localytics' com.localytics.android.MessagingListenerAdapter: push display hook, default keeps the builder.
package com.localytics.android;

import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

public class MessagingListenerAdapter {

    @NonNull
    public NotificationCompat.Builder localyticsWillShowPushNotification(@NonNull NotificationCompat.Builder builder,
                                                                         @NonNull PushCampaign campaign) {
        return builder;
    }
}
