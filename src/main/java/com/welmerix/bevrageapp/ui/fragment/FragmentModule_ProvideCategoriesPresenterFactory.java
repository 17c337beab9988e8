/*
 * Supplies CategoriesPresenter instances. Each get takes one value from each of six Providers and
 * passes them to FragmentModule.provideCategoriesPresenter in this order: server service, network
 * manager, user manager, RxPermissions, analytics, location controller. A null result is rejected
 * with an exception. No presenter is kept, so each call runs the module method again. create wraps
 * the constructor, and the static proxy calls the module directly with given instances.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.CategoriesPresenter;
import com.welmerix.bevrageapp.util.LocationController;
import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideCategoriesPresenterFactory implements Factory<CategoriesPresenter> {
  /**
   * Every get delegates to this module's provideCategoriesPresenter.
   */
  private final FragmentModule module;
  /**
   * Kept for the life of the factory; get reads each provider once per call, so its scope decides
   * whether the values are shared.
   */
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<RxPermissions> rxPermProvider;
  private final Provider<AnalyticsService> analyticsProvider;
  private final Provider<LocationController> locationControllerProvider;

  public FragmentModule_ProvideCategoriesPresenterFactory(FragmentModule module,
      Provider<ServerService> serverServiceProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<RxPermissions> rxPermProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<LocationController> locationControllerProvider) {
    // These asserts only run when assertions are enabled; without them, a null provider fails on
    // the first get instead of here.
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert rxPermProvider != null;
    this.rxPermProvider = rxPermProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert locationControllerProvider != null;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public CategoriesPresenter get() {
    // The arguments follow the module method's signature, network manager before user manager. A
    // null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCategoriesPresenter(
            serverServiceProvider.get(),
            networkManagerProvider.get(),
            userManagerProvider.get(),
            rxPermProvider.get(),
            analyticsProvider.get(),
            locationControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<CategoriesPresenter> create(FragmentModule module,
      Provider<ServerService> serverServiceProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<RxPermissions> rxPermProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<LocationController> locationControllerProvider) {
    return new FragmentModule_ProvideCategoriesPresenterFactory(module, serverServiceProvider, networkManagerProvider, userManagerProvider, rxPermProvider, analyticsProvider, locationControllerProvider);
  }

  /** Proxies {@link FragmentModule#provideCategoriesPresenter(ServerService, NetworkManager, UserManager, RxPermissions, AnalyticsService, LocationController)}. */
  public static CategoriesPresenter proxyProvideCategoriesPresenter(FragmentModule instance,
      ServerService serverService,
      NetworkManager networkManager,
      UserManager userManager,
      RxPermissions rxPerm,
      AnalyticsService analytics,
      LocationController locationController) {
    // Passes ready instances straight to the module, with no providers and no null check on the
    // result.
    return instance.provideCategoriesPresenter(serverService, networkManager, userManager, rxPerm, analytics, locationController);
  }
}
