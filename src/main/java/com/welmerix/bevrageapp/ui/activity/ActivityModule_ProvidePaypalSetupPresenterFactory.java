package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.PaypalSetupPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PaypalSetupPresenter from three providers, passed in the same order as
 * providePaypalSetupPresenter's parameters.
 */
public final class ActivityModule_ProvidePaypalSetupPresenterFactory implements Factory<PaypalSetupPresenter> {
  private final ActivityModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public ActivityModule_ProvidePaypalSetupPresenterFactory(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<NetworkManager> networkManagerProvider) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * Nothing is cached here. Each call pulls fresh values from the providers and calls the module
   * again. A null result throws NullPointerException, and a module activity that is not a
   * PaypalSetupView throws ClassCastException.
   */
  @Override
  public PaypalSetupPresenter get() {  
    return Preconditions.checkNotNull(
        module.providePaypalSetupPresenter(serverServiceProvider.get(), analyticsServiceProvider.get(), networkManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaypalSetupPresenter> create(ActivityModule module, Provider<ServerService> serverServiceProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<NetworkManager> networkManagerProvider) {  
    return new ActivityModule_ProvidePaypalSetupPresenterFactory(module, serverServiceProvider, analyticsServiceProvider, networkManagerProvider);
  }

  /** This method is used as a proxy. */
  public static PaypalSetupPresenter proxyProvidePaypalSetupPresenter(ActivityModule instance, ServerService serverService, AnalyticsService analyticsService, NetworkManager networkManager) {
    // No null check on the result and no providers involved.
    return instance.providePaypalSetupPresenter(serverService, analyticsService, networkManager);
  }
}
