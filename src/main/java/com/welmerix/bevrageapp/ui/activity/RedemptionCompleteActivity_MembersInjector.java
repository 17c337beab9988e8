/*
 * Fills the three injected fields of RedemptionCompleteActivity from Dagger providers. The
 * providers are fixed at construction, through create or the constructor, and injectMembers reads
 * one value from each of them on every call. The static helpers each set one field from a provider
 * passed in at the call, without using the stored providers.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.util.ShareFlowFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RedemptionCompleteActivity_MembersInjector implements MembersInjector<RedemptionCompleteActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ShareFlowFactory> shareFlowFactoryProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public RedemptionCompleteActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // These asserts run only when assertions are enabled, so callers must never pass null
    // providers.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert shareFlowFactoryProvider != null;
    this.shareFlowFactoryProvider = shareFlowFactoryProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<RedemptionCompleteActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new RedemptionCompleteActivity_MembersInjector(
        userManagerProvider, shareFlowFactoryProvider, analyticsServiceProvider);
  }

  @Override
  public void injectMembers(RedemptionCompleteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
    instance.analyticsService = analyticsServiceProvider.get();
  }

  /**
   * Static form that injects one field into an existing instance without building an injector.
   */
  public static void injectShareFlowFactory(
      RedemptionCompleteActivity instance, Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }

  public static void injectAnalyticsService(
      RedemptionCompleteActivity instance, Provider<AnalyticsService> analyticsServiceProvider) {
    instance.analyticsService = analyticsServiceProvider.get();
  }
}
