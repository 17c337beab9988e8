/*
 * Dagger factory for the Localytics backend; it needs no dependencies, so create always returns
 * one shared INSTANCE, while each get call builds a new LocalyticsService through AnalyticsModule.
 */
package com.welmerix.bevrageapp.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesLocalyticsServiceFactory implements Factory<AnalyticsInterface> {
  private static final AnalyticsModule_ProvidesLocalyticsServiceFactory INSTANCE = new AnalyticsModule_ProvidesLocalyticsServiceFactory();

  @Override
  public AnalyticsInterface get() {  
    return Preconditions.checkNotNull(
        AnalyticsModule.providesLocalyticsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsInterface> create() {  
    return INSTANCE;
  }

  /** Proxies {@link AnalyticsModule#providesLocalyticsService()}. */
  public static  AnalyticsInterface proxyProvidesLocalyticsService() {
    // Calls the provides method directly, without the non-null check that get applies.
    return AnalyticsModule.providesLocalyticsService();
  }
}
