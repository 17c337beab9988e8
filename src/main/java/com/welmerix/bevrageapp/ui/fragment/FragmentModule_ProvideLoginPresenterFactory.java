/*
 * get takes one value from each of five Providers and passes them to
 * FragmentModule.provideLoginPresenter in this order: server service, user manager, network
 * manager, device manager, FBController. A null result is turned into an exception. create wraps
 * the constructor, and the static proxy calls the module directly with instances the caller
 * already has.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.LoginPresenter;
import com.welmerix.bevrageapp.util.FBController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a LoginPresenter from five dependencies on every get() call. Nothing is cached here.
 */
public final class FragmentModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * The module whose provideLoginPresenter makes each presenter; kept for the life of the factory.
   */
  private final FragmentModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<DeviceManager> deviceManagerProvider;
  private final Provider<FBController> fbControllerProvider;

  public FragmentModule_ProvideLoginPresenterFactory(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<FBController> fbControllerProvider) {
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
    assert deviceManagerProvider != null;
    this.deviceManagerProvider = deviceManagerProvider;
    assert fbControllerProvider != null;
    this.fbControllerProvider = fbControllerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each provider is read once per call, in the order of the module method's parameters. A null
    // from the module throws NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(
            serverServiceProvider.get(),
            userManagerProvider.get(),
            networkManagerProvider.get(),
            deviceManagerProvider.get(),
            fbControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<LoginPresenter> create(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<FBController> fbControllerProvider) {
    return new FragmentModule_ProvideLoginPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider, deviceManagerProvider, fbControllerProvider);
  }

  /** Proxies {@link FragmentModule#provideLoginPresenter(ServerService, UserManager, NetworkManager, DeviceManager, FBController)}. */
  public static LoginPresenter proxyProvideLoginPresenter(FragmentModule instance,
      ServerService serverService, UserManager userManager, NetworkManager networkManager,
      DeviceManager deviceManager, FBController fbController) {
    // Passes ready instances straight to the module, with no providers and no null check on the
    // result.
    return instance.provideLoginPresenter(serverService, userManager, networkManager, deviceManager, fbController);
  }
}
