/*
 * Produces CheckSetupPresenter objects: each get() asks its three providers for a ServerService,
 * AnalyticsService and NetworkManager and hands them to ActivityModule.provideCheckSetupPresenter,
 * which casts the module's activity to CheckSetupView. No instance is kept here; create wraps the
 * constructor and the static proxy calls the module with arguments the caller already has.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.CheckSetupPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideCheckSetupPresenterFactory implements Factory<CheckSetupPresenter> {
  private final ActivityModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public ActivityModule_ProvideCheckSetupPresenterFactory(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<NetworkManager> networkManagerProvider) {  
    // Null checks by assert take effect only with assertions enabled at run time, so in a normal
    // run a null provider first surfaces as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public CheckSetupPresenter get() {  
    // Arguments are fetched in parameter order on every call; a null presenter from the module is
    // turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCheckSetupPresenter(serverServiceProvider.get(), analyticsServiceProvider.get(), networkManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckSetupPresenter> create(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<NetworkManager> networkManagerProvider) {  
    return new ActivityModule_ProvideCheckSetupPresenterFactory(module, serverServiceProvider, analyticsServiceProvider, networkManagerProvider);
  }

  /** This method is used as a proxy. */
  public static CheckSetupPresenter proxyProvideCheckSetupPresenter(ActivityModule instance, ServerService serverService, AnalyticsService analyticsService, NetworkManager networkManager) {
    // No null check here, unlike get().
    return instance.provideCheckSetupPresenter(serverService, analyticsService, networkManager);
  }
}
