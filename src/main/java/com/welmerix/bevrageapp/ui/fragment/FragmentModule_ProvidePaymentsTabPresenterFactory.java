/*
 * Supplies PaymentsTabPresenter instances for injection by asking three providers for a
 * UserManager, a NetworkManager and a ServerService and handing them to
 * FragmentModule.providePaymentsTabPresenter. The constructor and create only store the module and
 * providers, so nothing is resolved until get() is called. The static proxy method calls the same
 * module method with objects that are already built, skipping the providers and the null check.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.PaymentsTabPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvidePaymentsTabPresenterFactory implements Factory<PaymentsTabPresenter> {
  private final FragmentModule module;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<ServerService> serverServiceProvider;

  public FragmentModule_ProvidePaymentsTabPresenterFactory(FragmentModule module,
      Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<ServerService> serverServiceProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null module or
    // provider is stored and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
  }

  @Override
  public PaymentsTabPresenter get() {
    // Nothing is cached: every call resolves each provider again and calls the module again, and a
    // null result throws a NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.providePaymentsTabPresenter(
            userManagerProvider.get(), networkManagerProvider.get(), serverServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentsTabPresenter> create(FragmentModule module,
      Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<ServerService> serverServiceProvider) {
    return new FragmentModule_ProvidePaymentsTabPresenterFactory(module, userManagerProvider, networkManagerProvider, serverServiceProvider);
  }

  /** Proxies {@link FragmentModule#providePaymentsTabPresenter(UserManager, NetworkManager, ServerService)}. */
  public static PaymentsTabPresenter proxyProvidePaymentsTabPresenter(FragmentModule instance,
      UserManager userManager, NetworkManager networkManager, ServerService serverService) {
    return instance.providePaymentsTabPresenter(userManager, networkManager, serverService);
  }
}
