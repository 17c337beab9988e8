/*
 * Supplies OfferDetailsPresenter objects to Dagger by delegating to
 * FragmentModule.provideOfferDetailsPresenter. The module and five providers are fixed at
 * construction, through the constructor or create(). Each get() asks every provider for a value,
 * in the order of the module method's parameters, then hands the values to the module and rejects
 * a null result. proxyProvideOfferDetailsPresenter calls the same module method with values the
 * caller already holds, and does no null check.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.OfferDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideOfferDetailsPresenterFactory implements Factory<OfferDetailsPresenter> {
  private final FragmentModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<SavedOffersRepository> savedOffersProvider;

  public FragmentModule_ProvideOfferDetailsPresenterFactory(FragmentModule module,
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SavedOffersRepository> savedOffersProvider) {
    // Java assertions run only when enabled, so without them a null module or provider is stored
    // here and fails later, at get().
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert savedOffersProvider != null;
    this.savedOffersProvider = savedOffersProvider;
  }

  @Override
  public OfferDetailsPresenter get() {
    // Nothing is cached: two get() calls run the module method twice, and dependencies are shared
    // only as far as their providers share them. A null from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideOfferDetailsPresenter(
            serverServiceProvider.get(),
            userManagerProvider.get(),
            networkManagerProvider.get(),
            analyticsServiceProvider.get(),
            savedOffersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order.
   */
  public static Factory<OfferDetailsPresenter> create(FragmentModule module,
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SavedOffersRepository> savedOffersProvider) {
    return new FragmentModule_ProvideOfferDetailsPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider, analyticsServiceProvider, savedOffersProvider);
  }

  /** Proxies {@link FragmentModule#provideOfferDetailsPresenter(ServerService, UserManager, NetworkManager, AnalyticsService, SavedOffersRepository)}. */
  public static OfferDetailsPresenter proxyProvideOfferDetailsPresenter(FragmentModule instance,
      ServerService serverService,
      UserManager userManager,
      NetworkManager networkManager,
      AnalyticsService analyticsService,
      SavedOffersRepository savedOffers) {
    // The caller supplies the instances directly, so no provider is consulted and a null presenter
    // is returned as is.
    return instance.provideOfferDetailsPresenter(serverService, userManager, networkManager, analyticsService, savedOffers);
  }
}
