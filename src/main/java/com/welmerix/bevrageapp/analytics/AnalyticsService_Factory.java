/*
 * Dagger factory for AnalyticsService: each get fetches the current map of backend name to
 * AnalyticsInterface from its provider and passes it to a new AnalyticsService, so the map's keys
 * are the AnalyticsModule service constants.
 */
package com.welmerix.bevrageapp.analytics;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  private final Provider<Map<String, AnalyticsInterface>> servicesProvider;

  public AnalyticsService_Factory(Provider<Map<String, AnalyticsInterface>> servicesProvider) {  
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public AnalyticsService get() {  
    return new AnalyticsService(
        servicesProvider.get()
    );
  }

  public static Factory<AnalyticsService> create(Provider<Map<String, AnalyticsInterface>> servicesProvider) {  
    return new AnalyticsService_Factory(servicesProvider);
  }

  /** Proxies {@link AnalyticsService#AnalyticsService(Map)}. */
  public static  AnalyticsService newAnalyticsService(Map<String, AnalyticsInterface> services) {
    // Builds the service from a map supplied directly, bypassing the provider.
    return new AnalyticsService(services);
  }
}
