/*
 * Dagger factory around FragmentModule.providePaymentMethodSelectionPresenter. It keeps the module
 * plus four providers for view state, network manager, server service and analytics, set once
 * through the constructor or create(). get() draws one value from each provider in the order of
 * the module method's parameters and checks the result for null.
 * proxyProvidePaymentMethodSelectionPresenter calls the module method with values given by the
 * caller.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.PaymentMethodSelectionPresenter;
import com.welmerix.bevrageapp.view.state.PaymentMethodSelectionViewState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PaymentMethodSelectionPresenter from FragmentModule on every get() call, with a view
 * state taken from its provider. Nothing is cached here.
 */
public final class FragmentModule_ProvidePaymentMethodSelectionPresenterFactory implements Factory<PaymentMethodSelectionPresenter> {
  private final FragmentModule module;
  /**
   * Source of the PaymentMethodSelectionViewState, which goes into the module method as its first
   * argument.
   */
  private final Provider<PaymentMethodSelectionViewState> viewStateProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public FragmentModule_ProvidePaymentMethodSelectionPresenterFactory(FragmentModule module,
      Provider<PaymentMethodSelectionViewState> viewStateProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ServerService> serverServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Enforced only when assertions are enabled; with them off, a null here surfaces as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert viewStateProvider != null;
    this.viewStateProvider = viewStateProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public PaymentMethodSelectionPresenter get() {
    // The module method receives four values, not five: view state, network manager, server
    // service and analytics. A null presenter raises NullPointerException with the message below
    // instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providePaymentMethodSelectionPresenter(
            viewStateProvider.get(),
            networkManagerProvider.get(),
            serverServiceProvider.get(),
            analyticsServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentMethodSelectionPresenter> create(FragmentModule module,
      Provider<PaymentMethodSelectionViewState> viewStateProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ServerService> serverServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Passes its five arguments to the constructor unchanged and in the same order.
    return new FragmentModule_ProvidePaymentMethodSelectionPresenterFactory(module, viewStateProvider, networkManagerProvider, serverServiceProvider, analyticsServiceProvider);
  }

  /** Proxies {@link FragmentModule#providePaymentMethodSelectionPresenter(PaymentMethodSelectionViewState, NetworkManager, ServerService, AnalyticsService)}. */
  public static PaymentMethodSelectionPresenter proxyProvidePaymentMethodSelectionPresenter(
      FragmentModule instance, PaymentMethodSelectionViewState viewState,
      NetworkManager networkManager, ServerService serverService,
      AnalyticsService analyticsService) {
    // Bypasses the providers and the null check; whatever the module returns is handed back.
    return instance.providePaymentMethodSelectionPresenter(viewState, networkManager, serverService, analyticsService);
  }
}
