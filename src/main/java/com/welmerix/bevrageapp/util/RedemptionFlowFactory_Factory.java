/*
 * Dagger factory for RedemptionFlowFactory. It keeps the three providers passed at construction,
 * and each get() asks every provider for its current value and passes the results to the
 * package-private constructor. create returns it typed as a Factory. newRedemptionFlowFactory
 * builds an instance straight from ready dependencies, without any provider.
 */
package com.welmerix.bevrageapp.util;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new RedemptionFlowFactory from the providers' current values.
 */
public final class RedemptionFlowFactory_Factory implements Factory<RedemptionFlowFactory> {
  /**
   * Asked on every get(), so if it returns fresh objects each RedemptionFlowFactory gets its own.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<DeviceManager> deviceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public RedemptionFlowFactory_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<DeviceManager> deviceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with NullPointerException at the first get().
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public RedemptionFlowFactory get() {
    // Arguments go in the constructor's order: user manager, device manager, analytics service.
    return new RedemptionFlowFactory(
        userManagerProvider.get(), deviceProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * Static entry point returning the Factory interface, so callers need not depend on this class.
   */
  public static Factory<RedemptionFlowFactory> create(
      Provider<UserManager> userManagerProvider,
      Provider<DeviceManager> deviceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new RedemptionFlowFactory_Factory(
        userManagerProvider, deviceProvider, analyticsServiceProvider);
  }

  /** Proxies {@link RedemptionFlowFactory#RedemptionFlowFactory} */
  public static RedemptionFlowFactory newRedemptionFlowFactory(
      UserManager userManager, DeviceManager device, AnalyticsService analyticsService) {
    // The constructor is package-private; this public static method lets code in other packages
    // build an instance.
    return new RedemptionFlowFactory(userManager, device, analyticsService);
  }
}
