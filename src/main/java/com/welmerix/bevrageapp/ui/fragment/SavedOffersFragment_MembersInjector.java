/*
 * Fills the saved-offers fragment's injected fields from five providers. The constructor, or
 * create, which just forwards to it, keeps one provider per field; injectMembers asks each
 * provider for a value and assigns it to the matching field. The static inject methods set one
 * field each from a given provider, for callers that need only that field. Injection must happen
 * before the fragment uses these fields, for example before setupViews reads userManager or
 * onResume leads to presenter.loadOffers.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.SavedOffersPresenter;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedOffersFragment_MembersInjector implements MembersInjector<SavedOffersFragment> {
  private final Provider<SavedOffersPresenter> presenterProvider;

  private final Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public SavedOffersFragment_MembersInjector(
      Provider<SavedOffersPresenter> presenterProvider,
      Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {  
    // The asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at the first get in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert redemptionFlowFactoryProvider != null;
    this.redemptionFlowFactoryProvider = redemptionFlowFactoryProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<SavedOffersFragment> create(
      Provider<SavedOffersPresenter> presenterProvider,
      Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {  
      return new SavedOffersFragment_MembersInjector(
      presenterProvider, redemptionFlowFactoryProvider, userManagerProvider, networkManagerProvider, analyticsServiceProvider);
  }

  @Override
  public void injectMembers(SavedOffersFragment instance) {  
    // A null fragment is rejected up front with a clear message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks the providers again, so whether the fragment gets a shared or a fresh object
    // depends on each provider's scope.
    instance.presenter = presenterProvider.get();
    instance.redemptionFlowFactory = redemptionFlowFactoryProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.networkManager = networkManagerProvider.get();
    instance.analyticsService = analyticsServiceProvider.get();
  }

  /**
   * Each static helper reads its provider once and overwrites just that field, leaving the other
   * four untouched.
   */
  public static void injectPresenter(SavedOffersFragment instance, Provider<SavedOffersPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }

  public static void injectRedemptionFlowFactory(SavedOffersFragment instance, Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider) {  
    instance.redemptionFlowFactory = redemptionFlowFactoryProvider.get();
  }

  public static void injectUserManager(SavedOffersFragment instance, Provider<UserManager> userManagerProvider) {  
    instance.userManager = userManagerProvider.get();
  }

  public static void injectNetworkManager(SavedOffersFragment instance, Provider<NetworkManager> networkManagerProvider) {  
    instance.networkManager = networkManagerProvider.get();
  }

  public static void injectAnalyticsService(SavedOffersFragment instance, Provider<AnalyticsService> analyticsServiceProvider) {  
    instance.analyticsService = analyticsServiceProvider.get();
  }
}
