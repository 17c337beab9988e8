/*
 * Supplies OfferDetailsPagerPresenter objects: get() fetches a ServerService, UserManager and
 * NetworkManager and passes them to ActivityModule.provideOfferDetailsPagerPresenter, which casts
 * the module's activity to OfferDetailsPagerView. Nothing is cached here, so every get() runs the
 * module method again; create builds a factory around the module and providers, and the static
 * proxy calls the module with ready arguments.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.OfferDetailsPagerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideOfferDetailsPagerPresenterFactory implements Factory<OfferDetailsPagerPresenter> {
  private final ActivityModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public ActivityModule_ProvideOfferDetailsPagerPresenterFactory(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider) {  
    // Asserts only run with assertions enabled, so these checks do not stop a null module or
    // provider in an ordinary run; such a null shows up as a NullPointerException in get().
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
  public OfferDetailsPagerPresenter get() {  
    // If the activity does not implement OfferDetailsPagerView, the cast inside the module throws
    // ClassCastException; a null result becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideOfferDetailsPagerPresenter(serverServiceProvider.get(), userManagerProvider.get(), networkManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfferDetailsPagerPresenter> create(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider) {  
    return new ActivityModule_ProvideOfferDetailsPagerPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider);
  }

  /** This method is used as a proxy. */
  public static OfferDetailsPagerPresenter proxyProvideOfferDetailsPagerPresenter(ActivityModule instance, ServerService serverService, UserManager userManager, NetworkManager networkManager) {
    return instance.provideOfferDetailsPagerPresenter(serverService, userManager, networkManager);
  }
}
