/*
 * Dagger module that hands out the Application it was constructed with, the same object again as a
 * Context qualified "application", and an RxPermissions instance obtained for that application.
 */
package com.welmerix.bevrageapp;

import android.app.Application;
import android.content.Context;

import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Provides the application object the component was built with.
 */
@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }

    @Provides
    @Named("application")
    Context providesApplicationContext(Application application) {
        return application;
    }

    /**
     * Unscoped, so each request for RxPermissions calls getInstance with the application again.
     */
    @Provides
    RxPermissions providesRxPermissions(Application application) {
        return RxPermissions.getInstance(application);
    }
}
