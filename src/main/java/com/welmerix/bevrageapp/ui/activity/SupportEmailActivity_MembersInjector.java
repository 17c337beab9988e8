/*
 * Fills a SupportEmailActivity's userManager and device fields from Providers held in final fields
 * declared at the end of the class. injectMembers throws NullPointerException for a null instance,
 * and otherwise calls get() on each provider once, userManager first. create wraps the
 * constructor, and each of the two static helpers sets one field from the provider it is given.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportEmailActivity_MembersInjector implements MembersInjector<SupportEmailActivity> {

    public SupportEmailActivity_MembersInjector(Provider<UserManager> userManagerProvider, Provider<DeviceManager> deviceProvider) {
        // These asserts run only with assertions enabled, so without them the providers are stored
        // exactly as given.
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert deviceProvider != null;
        this.deviceProvider = deviceProvider;
    }

    @Override
    public void injectMembers(SupportEmailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.userManager = userManagerProvider.get();
            instance.device = deviceProvider.get();
        }
    }

    public static MembersInjector<SupportEmailActivity> create(Provider<UserManager> userManagerProvider, Provider<DeviceManager> deviceProvider) {
        return new SupportEmailActivity_MembersInjector(userManagerProvider, deviceProvider);
    }

    /**
     * Sets only userManager and leaves device untouched, as injectDevice below does the reverse.
     */
    public static void injectUserManager(SupportEmailActivity instance, Provider<UserManager> userManagerProvider) {
        instance.userManager = userManagerProvider.get();
    }

    public static void injectDevice(SupportEmailActivity instance, Provider<DeviceManager> deviceProvider) {
        instance.device = deviceProvider.get();
    }

    private final Provider<UserManager> userManagerProvider;
    private final Provider<DeviceManager> deviceProvider;
}
