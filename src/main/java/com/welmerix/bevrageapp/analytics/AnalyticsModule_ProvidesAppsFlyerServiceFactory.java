/*
 * Dagger factory that produces the AppsFlyer backend by pulling a Context from its provider on
 * each get and passing it to AnalyticsModule.providesAppsFlyerService.
 */
package com.welmerix.bevrageapp.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAppsFlyerServiceFactory implements Factory<AnalyticsInterface> {
  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvidesAppsFlyerServiceFactory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsInterface get() {  
    // checkNotNull throws NullPointerException with this message if the provides method ever
    // returns null.
    return Preconditions.checkNotNull(
        AnalyticsModule.providesAppsFlyerService(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsInterface> create(Provider<Context> contextProvider) {  
    return new AnalyticsModule_ProvidesAppsFlyerServiceFactory(contextProvider);
  }

  /** Proxies {@link AnalyticsModule#providesAppsFlyerService(Context)}. */
  public static  AnalyticsInterface proxyProvidesAppsFlyerService(Context context) {
    // Unlike get, this skips the null check and takes the Context directly rather than from a
    // provider.
    return AnalyticsModule.providesAppsFlyerService(context);
  }
}
