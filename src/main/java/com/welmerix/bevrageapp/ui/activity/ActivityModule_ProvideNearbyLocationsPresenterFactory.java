/*
 * Produces NearbyLocationsPresenter objects by drawing a ServerService, UserManager,
 * NetworkManager and LocationController from four providers on every get() and passing them to
 * ActivityModule.provideNearbyLocationsPresenter. Because that module gives LocationController no
 * scope, each get() here leads to a new LocationController, while the NetworkManager, scoped in
 * the module, is shared within a component. create builds the factory, and the static proxy
 * bypasses both the providers and the null check.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.NearbyLocationsPresenter;
import com.welmerix.bevrageapp.util.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNearbyLocationsPresenterFactory implements Factory<NearbyLocationsPresenter> {
  private final ActivityModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<LocationController> locationControllerProvider;

  public ActivityModule_ProvideNearbyLocationsPresenterFactory(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider, Provider<LocationController> locationControllerProvider) {  
    // Each assert guards one constructor argument but runs only when assertions are enabled; with
    // them off, a null provider is accepted here and fails at get().
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert locationControllerProvider != null;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public NearbyLocationsPresenter get() {  
    // The module method casts its activity to NearbyLocationsActivity, so calling get() from a
    // component built for another activity throws ClassCastException; a null return raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNearbyLocationsPresenter(serverServiceProvider.get(), userManagerProvider.get(), networkManagerProvider.get(), locationControllerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NearbyLocationsPresenter> create(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider, Provider<LocationController> locationControllerProvider) {  
    return new ActivityModule_ProvideNearbyLocationsPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider, locationControllerProvider);
  }

  /** This method is used as a proxy. */
  public static NearbyLocationsPresenter proxyProvideNearbyLocationsPresenter(ActivityModule instance, ServerService serverService, UserManager userManager, NetworkManager networkManager, LocationController locationController) {
    // Callers supply every argument themselves, and the result is returned without a null check.
    return instance.provideNearbyLocationsPresenter(serverService, userManager, networkManager, locationController);
  }
}
