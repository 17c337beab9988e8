/*
 * Makes AnonLocationPresenter instances for injection. get takes one value from each of four
 * Providers and passes them to FragmentModule.provideAnonLocationPresenter in this order: server
 * service, user manager, network manager, location controller. A null result is turned into an
 * exception. Whether the presenter is shared depends on the module and the providers. create and
 * the static proxy reach the same module method without using the constructor.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.AnonLocationPresenter;
import com.welmerix.bevrageapp.util.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an AnonLocationPresenter from four dependencies on every get() call. Nothing is cached
 * here.
 */
public final class FragmentModule_ProvideAnonLocationPresenterFactory implements Factory<AnonLocationPresenter> {
  /**
   * Holds the provide method that every get delegates to.
   */
  private final FragmentModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<LocationController> locationControllerProvider;

  public FragmentModule_ProvideAnonLocationPresenterFactory(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LocationController> locationControllerProvider) {
    // These asserts only run when assertions are enabled; without them, a null argument is stored
    // and fails later in get with a NullPointerException.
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
  public AnonLocationPresenter get() {
    // Each provider is read once per call, in the order of the module method's parameters. A null
    // from the module throws NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideAnonLocationPresenter(
            serverServiceProvider.get(),
            userManagerProvider.get(),
            networkManagerProvider.get(),
            locationControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<AnonLocationPresenter> create(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LocationController> locationControllerProvider) {
    return new FragmentModule_ProvideAnonLocationPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider, locationControllerProvider);
  }

  /** Proxies {@link FragmentModule#provideAnonLocationPresenter(ServerService, UserManager, NetworkManager, LocationController)}. */
  public static AnonLocationPresenter proxyProvideAnonLocationPresenter(FragmentModule instance,
      ServerService serverService, UserManager userManager, NetworkManager networkManager,
      LocationController locationController) {
    // Calls the module with instances the caller already has, bypassing the providers and the null
    // check.
    return instance.provideAnonLocationPresenter(serverService, userManager, networkManager, locationController);
  }
}
