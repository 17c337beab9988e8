/*
 * Dagger factory for ShareFlowFactory, keeping a user-manager provider and an analytics provider.
 * Each get() asks both providers for their current values and passes them to the package-private
 * constructor. create returns it typed as a Factory, and newShareFlowFactory builds an instance
 * directly from ready dependencies.
 */
package com.welmerix.bevrageapp.util;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareFlowFactory_Factory implements Factory<ShareFlowFactory> {
  /**
   * Asked again on every get(); this class caches nothing.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ShareFlowFactory_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails only at the first
    // get().
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ShareFlowFactory get() {
    // A new ShareFlowFactory on every call, built with user manager first, then analytics service.
    return new ShareFlowFactory(userManagerProvider.get(), analyticsServiceProvider.get());
  }

  public static Factory<ShareFlowFactory> create(
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Static entry point returning the Factory interface rather than this class.
    return new ShareFlowFactory_Factory(userManagerProvider, analyticsServiceProvider);
  }

  /** Proxies {@link ShareFlowFactory#ShareFlowFactory(UserManager, AnalyticsService)} */
  public static ShareFlowFactory newShareFlowFactory(
      UserManager userManager, AnalyticsService analyticsService) {
    // Gives code in other packages a way to reach the package-private constructor.
    return new ShareFlowFactory(userManager, analyticsService);
  }
}
