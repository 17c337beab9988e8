/*
 * Dagger factory that builds a UserManager from three providers, fetching each dependency only
 * when get is called.
 */
package com.welmerix.bevrageapp.manager;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.network.CacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<PrefsManager> prefsProvider;

  private final Provider<CacheManager> cacheProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public UserManager_Factory(
      Provider<PrefsManager> prefsProvider,
      Provider<CacheManager> cacheProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later inside get.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public UserManager get() {
    // Each call constructs a new UserManager, pulling a fresh value from every provider.
    return new UserManager(
        prefsProvider.get(), cacheProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<UserManager> create(
      Provider<PrefsManager> prefsProvider,
      Provider<CacheManager> cacheProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new UserManager_Factory(prefsProvider, cacheProvider, analyticsServiceProvider);
  }
}
