/*
 * Supplies AccountInfoPresenter objects by pulling a ServerService, UserManager and NetworkManager
 * from their providers on each get() and passing them to
 * ActivityModule.provideAccountInfoPresenter. The factory keeps no instance itself, so each get()
 * runs the module method again; create builds the factory and the static proxy calls the module
 * method directly with arguments the caller already holds.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.AccountInfoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAccountInfoPresenterFactory implements Factory<AccountInfoPresenter> {
  private final ActivityModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public ActivityModule_ProvideAccountInfoPresenterFactory(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider) {  
    // These assert lines only run when the JVM has assertions enabled; otherwise a null module or
    // provider is stored and fails later at get().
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
  public AccountInfoPresenter get() {  
    // A null result from the module method becomes a NullPointerException carrying this message
    // rather than reaching the injected field.
    return Preconditions.checkNotNull(
        module.provideAccountInfoPresenter(serverServiceProvider.get(), userManagerProvider.get(), networkManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountInfoPresenter> create(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider) {  
    return new ActivityModule_ProvideAccountInfoPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider);
  }

  /** This method is used as a proxy. */
  public static AccountInfoPresenter proxyProvideAccountInfoPresenter(ActivityModule instance, ServerService serverService, UserManager userManager, NetworkManager networkManager) {
    // Skips the null check that get() applies and returns whatever the module method gives.
    return instance.provideAccountInfoPresenter(serverService, userManager, networkManager);
  }
}
