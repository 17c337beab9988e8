/*
 * A members injector that writes five package-visible fields of FBController from Providers. The
 * constructor stores the providers, and injectMembers pulls a new value from each one on every
 * call, in declaration order. The static inject methods set a single field from a caller-given
 * provider alone.
 */
package com.welmerix.bevrageapp.util;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FBController's five fields from providers. Each injection calls get() again, so the
 * provider's scope decides whether instances are shared.
 */
public final class FBController_MembersInjector implements MembersInjector<FBController> {
  private final Provider<ServerService> serverServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<DeviceManager> deviceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public FBController_MembersInjector(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DeviceManager> deviceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later at get().
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  /**
   * The parameter order is the same as the constructor's, so providers of different types cannot
   * be swapped silently by position mistakes only because the types differ.
   */
  public static MembersInjector<FBController> create(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DeviceManager> deviceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new FBController_MembersInjector(
        serverServiceProvider,
        userManagerProvider,
        networkManagerProvider,
        deviceProvider,
        analyticsServiceProvider);
  }

  @Override
  public void injectMembers(FBController instance) {
    // Rejects null before any provider is called, so no get() runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If one provider's get() throws, the fields before it are already written and the fields
    // after it stay unset.
    instance.serverService = serverServiceProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.networkManager = networkManagerProvider.get();
    instance.device = deviceProvider.get();
    instance.analyticsService = analyticsServiceProvider.get();
  }

  /**
   * Sets one field on its own. Unlike injectMembers, these static setters do not check the
   * instance for null.
   */
  public static void injectServerService(
      FBController instance, Provider<ServerService> serverServiceProvider) {
    instance.serverService = serverServiceProvider.get();
  }

  public static void injectUserManager(
      FBController instance, Provider<UserManager> userManagerProvider) {
    // Each call asks the provider again, so calling it twice replaces the field with whatever the
    // provider returns the second time.
    instance.userManager = userManagerProvider.get();
  }

  public static void injectNetworkManager(
      FBController instance, Provider<NetworkManager> networkManagerProvider) {
    instance.networkManager = networkManagerProvider.get();
  }

  public static void injectDevice(FBController instance, Provider<DeviceManager> deviceProvider) {
    instance.device = deviceProvider.get();
  }

  public static void injectAnalyticsService(
      FBController instance, Provider<AnalyticsService> analyticsServiceProvider) {
    instance.analyticsService = analyticsServiceProvider.get();
  }
}
