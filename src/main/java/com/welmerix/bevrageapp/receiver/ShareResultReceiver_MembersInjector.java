/*
 * Fills the analyticsService field of a ShareResultReceiver from a Provider, either through the
 * MembersInjector built by create or through the static injectAnalyticsService. Both ask the
 * provider anew on each call, so the receiver can rely on the field only after one of them has
 * run.
 */
package com.welmerix.bevrageapp.receiver;

import com.welmerix.bevrageapp.analytics.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareResultReceiver_MembersInjector implements MembersInjector<ShareResultReceiver> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ShareResultReceiver_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider) {  
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<ShareResultReceiver> create(Provider<AnalyticsService> analyticsServiceProvider) {  
      return new ShareResultReceiver_MembersInjector(analyticsServiceProvider);
  }

  @Override
  public void injectMembers(ShareResultReceiver instance) {  
    // Rejects null up front with a clear message rather than failing on the field write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsService = analyticsServiceProvider.get();
  }

  public static void injectAnalyticsService(ShareResultReceiver instance, Provider<AnalyticsService> analyticsServiceProvider) {
    instance.analyticsService = analyticsServiceProvider.get();
  }
}
