package com.welmerix.bevrageapp;

import com.welmerix.bevrageapp.analytics.AnalyticsModule;
import com.welmerix.bevrageapp.network.NetModule;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.receiver.ShareResultReceiver;
import com.welmerix.bevrageapp.ui.activity.ActivityComponent;
import com.welmerix.bevrageapp.ui.activity.ActivityModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope gives one instance of each singleton binding per component. WelmerixApp builds
 * one component and keeps it for the whole process.
 */
@Singleton
@Component(modules = {AppModule.class, NetModule.class, AnalyticsModule.class})
public interface AppComponent {
    // This injector is used by various app components
    void inject(WelmerixApp welmerixApp);

    void inject(SyncService syncService);

    void inject(ShareResultReceiver shareResultReceiver);

    // Subcomponent for activity-scoped dependencies
    ActivityComponent plus(ActivityModule activityModule);

}
