package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AuthActivity's userManager and analyticsService from their providers.
 */
public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AuthActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later at
    // get().
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AuthActivity_MembersInjector(userManagerProvider, analyticsServiceProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // A null activity fails here with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.analyticsService = analyticsServiceProvider.get();
  }

  /**
   * Each static helper sets one field from one provider, without needing an injector instance.
   */
  public static void injectUserManager(
      AuthActivity instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }

  public static void injectAnalyticsService(
      AuthActivity instance, Provider<AnalyticsService> analyticsServiceProvider) {
    instance.analyticsService = analyticsServiceProvider.get();
  }
}
