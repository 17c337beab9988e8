/*
 * Fills WelmerixApp's four injected fields from Providers supplied at construction. injectMembers
 * calls get() once on each provider per injection, in a fixed order, and rejects a null target
 * with a NullPointerException. The static inject methods each set a single field from a given
 * provider, without the null-target check.
 */
package com.welmerix.bevrageapp;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WelmerixApp's injected fields directly, which is why those fields cannot be private.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class WelmerixApp_MembersInjector implements MembersInjector<WelmerixApp> {
  private final Provider<ServerService> serverServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DeviceManager> deviceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public WelmerixApp_MembersInjector(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DeviceManager> deviceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at get().
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  // Static factory that does the same as the constructor.
  public static MembersInjector<WelmerixApp> create(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DeviceManager> deviceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new WelmerixApp_MembersInjector(
        serverServiceProvider, userManagerProvider, deviceProvider, analyticsServiceProvider);
  }

  @Override
  public void injectMembers(WelmerixApp instance) {
    // Fails fast with a clear message instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a shared or a new object depends on the provider's scope.
    instance.serverService = serverServiceProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.device = deviceProvider.get();
    instance.analyticsService = analyticsServiceProvider.get();
  }

  // Sets one field directly; a null instance throws on the assignment.
  public static void injectServerService(
      WelmerixApp instance, Provider<ServerService> serverServiceProvider) {
    instance.serverService = serverServiceProvider.get();
  }

  public static void injectUserManager(
      WelmerixApp instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }

  public static void injectDevice(
      WelmerixApp instance, Provider<DeviceManager> deviceProvider) {
    instance.device = deviceProvider.get();
  }

  public static void injectAnalyticsService(
      WelmerixApp instance, Provider<AnalyticsService> analyticsServiceProvider) {
    instance.analyticsService = analyticsServiceProvider.get();
  }
}
