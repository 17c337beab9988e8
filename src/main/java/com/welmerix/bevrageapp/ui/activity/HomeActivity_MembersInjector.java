/*
 * Fills HomeActivity's injected fields from three providers: the user manager, the analytics
 * service and the saved offers repository. create and the constructor store the providers once.
 * Each injectMembers call then asks every provider for a value and assigns it, so whether
 * instances are shared depends on how those providers are scoped. The static inject methods set a
 * single field from the provider they are given.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<SavedOffersRepository> savedOffersProvider;

  public HomeActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SavedOffersRepository> savedOffersProvider) {
    // These asserts only check the providers when assertions are enabled. Otherwise a null
    // provider fails later, at get().
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert savedOffersProvider != null;
    this.savedOffersProvider = savedOffersProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SavedOffersRepository> savedOffersProvider) {
    return new HomeActivity_MembersInjector(
        userManagerProvider, analyticsServiceProvider, savedOffersProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.analyticsService = analyticsServiceProvider.get();
    instance.savedOffers = savedOffersProvider.get();
  }

  public static void injectAnalyticsService(
      HomeActivity instance, Provider<AnalyticsService> analyticsServiceProvider) {
    instance.analyticsService = analyticsServiceProvider.get();
  }

  public static void injectSavedOffers(
      HomeActivity instance, Provider<SavedOffersRepository> savedOffersProvider) {
    instance.savedOffers = savedOffersProvider.get();
  }
}
