package com.welmerix.bevrageapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.util.CrashlyticsUtils;

import javax.inject.Inject;

public class ShareResultReceiver extends BroadcastReceiver {

    //region vars
    @Inject
    AnalyticsService analyticsService;
    //endregion
    
    //region initialization
    public ShareResultReceiver() {
    }
    //endregion

    //region overriden methods
    @Override
    public void onReceive(Context context, Intent intent) {

        // Injection runs on every broadcast. If the application context is not a WelmerixApp, the
        // error is logged and the event is dropped, because analyticsService would still be null.
        try {
            WelmerixApp application = (WelmerixApp) context.getApplicationContext();
            application.getAppComponent().inject(this);
        } catch (ClassCastException e) {
            CrashlyticsUtils.log(e);
            return;
        }

        String type = intent.getStringExtra("com.welmerix.bevrageapp.receiver.SHARE_TYPE");
        // A missing type, or any value other than "offer" or "app", is ignored. Otherwise all
        // extras are passed to analytics as they are.
        if (type != null) {
            if (type.equals("offer"))
                analyticsService.sharedOffer(intent.getExtras());
            else if (type.equals("app"))
                analyticsService.referred(intent.getExtras());
        }
    }
    //endregion
}
