/*
 * Supplies ResetPasswordPresenter instances by resolving a NetworkManager and a ServerService from
 * their providers when get() is called and passing them, in that order, to
 * FragmentModule.provideResetPasswordPresenter. Construction only stores references, so the
 * providers are not touched until a presenter is requested.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.ResetPasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideResetPasswordPresenterFactory implements Factory<ResetPasswordPresenter> {
  private final FragmentModule module;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<ServerService> serverServiceProvider;

  public FragmentModule_ProvideResetPasswordPresenterFactory(FragmentModule module,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ServerService> serverServiceProvider) {
    assert module != null;
    this.module = module;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // Each get() resolves both providers anew and calls the module again; a null from the module
    // becomes a NullPointerException carrying the message below rather than being returned.
    return Preconditions.checkNotNull(
        module.provideResetPasswordPresenter(networkManagerProvider.get(), serverServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResetPasswordPresenter> create(FragmentModule module,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ServerService> serverServiceProvider) {
    return new FragmentModule_ProvideResetPasswordPresenterFactory(module, networkManagerProvider, serverServiceProvider);
  }

  /** Proxies {@link FragmentModule#provideResetPasswordPresenter(NetworkManager, ServerService)}. */
  public static ResetPasswordPresenter proxyProvideResetPasswordPresenter(FragmentModule instance,
      NetworkManager networkManager, ServerService serverService) {
    // Calls the module directly with the given objects, with no providers involved and no null
    // check on the result.
    return instance.provideResetPasswordPresenter(networkManager, serverService);
  }
}
