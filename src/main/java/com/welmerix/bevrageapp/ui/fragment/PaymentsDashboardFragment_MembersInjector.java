/*
 * Supplies PaymentsDashboardFragment's analyticsService field from a Provider. The constructor and
 * create both just wrap the provider. injectMembers asks it for a value on every injection. The
 * static injectAnalyticsService does the same assignment for a caller-given provider, with no null
 * check on the instance.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.analytics.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentsDashboardFragment_MembersInjector implements MembersInjector<PaymentsDashboardFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public PaymentsDashboardFragment_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider) {  
    // Java assertions run only when enabled, so a null provider can get past here and fail later
    // in injectMembers.
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<PaymentsDashboardFragment> create(Provider<AnalyticsService> analyticsServiceProvider) {  
      return new PaymentsDashboardFragment_MembersInjector(analyticsServiceProvider);
  }

  @Override
  public void injectMembers(PaymentsDashboardFragment instance) {  
    // A null fragment fails fast with a descriptive message before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsService = analyticsServiceProvider.get();
  }

  public static void injectAnalyticsService(PaymentsDashboardFragment instance, Provider<AnalyticsService> analyticsServiceProvider) {  
    instance.analyticsService = analyticsServiceProvider.get();
  }
}
