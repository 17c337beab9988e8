/*
 * Supplies TransactionListPresenter instances by calling
 * ActivityModule.provideTransactionListPresenter with values pulled from three providers on every
 * get(). Nothing is cached here, so whether two presenters share a TransactionListViewState is
 * decided by the view-state provider. The proxy calls the module with ready values and no null
 * check.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.TransactionListPresenter;
import com.welmerix.bevrageapp.view.state.TransactionListViewState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a TransactionListPresenter from three providers, passed in the same order as
 * provideTransactionListPresenter's parameters.
 */
public final class ActivityModule_ProvideTransactionListPresenterFactory implements Factory<TransactionListPresenter> {
  private final ActivityModule module;
  private final Provider<TransactionListViewState> viewStateProvider;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public ActivityModule_ProvideTransactionListPresenterFactory(ActivityModule module, Provider<TransactionListViewState> viewStateProvider, Provider<ServerService> serverServiceProvider, Provider<NetworkManager> networkManagerProvider) {  
    // These checks only run when the JVM has assertions switched on; without them a null provider
    // surfaces later, at get().
    assert module != null;
    this.module = module;
    assert viewStateProvider != null;
    this.viewStateProvider = viewStateProvider;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public TransactionListPresenter get() {  
    // Providers are called in the order view state, server service, network manager. A null from
    // the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideTransactionListPresenter(viewStateProvider.get(), serverServiceProvider.get(), networkManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransactionListPresenter> create(ActivityModule module, Provider<TransactionListViewState> viewStateProvider, Provider<ServerService> serverServiceProvider, Provider<NetworkManager> networkManagerProvider) {  
    return new ActivityModule_ProvideTransactionListPresenterFactory(module, viewStateProvider, serverServiceProvider, networkManagerProvider);
  }

  /** This method is used as a proxy. */
  public static TransactionListPresenter proxyProvideTransactionListPresenter(ActivityModule instance, TransactionListViewState viewState, ServerService serverService, NetworkManager networkManager) {
    // No providers and no null check; the module's return value is passed on as is.
    return instance.provideTransactionListPresenter(viewState, serverService, networkManager);
  }
}
