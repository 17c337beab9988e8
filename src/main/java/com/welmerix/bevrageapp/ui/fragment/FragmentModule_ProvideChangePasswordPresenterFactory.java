/*
 * get asks its three Providers for a server service, a user manager and a network manager and
 * passes them, in that order, to FragmentModule.provideChangePasswordPresenter. A null result
 * throws instead of being returned. create and the static proxy reach the same module method
 * without using the constructor.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.ChangePasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a ChangePasswordPresenter from FragmentModule on every get() call. Nothing is cached
 * here.
 */
public final class FragmentModule_ProvideChangePasswordPresenterFactory implements Factory<ChangePasswordPresenter> {
  /**
   * The module whose provideChangePasswordPresenter makes each presenter.
   */
  private final FragmentModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public FragmentModule_ProvideChangePasswordPresenterFactory(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later in get.
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // Each provider is read once per call; a null from the module throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideChangePasswordPresenter(
            serverServiceProvider.get(), userManagerProvider.get(), networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<ChangePasswordPresenter> create(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new FragmentModule_ProvideChangePasswordPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider);
  }

  /** Proxies {@link FragmentModule#provideChangePasswordPresenter(ServerService, UserManager, NetworkManager)}. */
  public static ChangePasswordPresenter proxyProvideChangePasswordPresenter(FragmentModule instance,
      ServerService serverService, UserManager userManager, NetworkManager networkManager) {
    // Calls the module with given instances, bypassing the providers and the null check.
    return instance.provideChangePasswordPresenter(serverService, userManager, networkManager);
  }
}
