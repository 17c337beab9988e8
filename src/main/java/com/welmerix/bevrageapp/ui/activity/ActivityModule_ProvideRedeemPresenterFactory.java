/*
 * Supplies RedeemPresenter instances to the injection graph by delegating to
 * ActivityModule.provideRedeemPresenter. The constructor and the static create both store the
 * module and the providers without calling any of them. Values are pulled only when get() runs,
 * once per call, so whether a dependency is shared between presenters depends on its provider's
 * own scoping. The proxy method takes ready values instead and calls the module directly. Every
 * path passes arguments in one fixed order, so adding or reordering a parameter of
 * provideRedeemPresenter means changing the fields, the constructor, get(), create and the proxy
 * together.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.FileManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.PrefsManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.CacheManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.RedeemPresenter;
import com.welmerix.bevrageapp.view.state.RedeemViewState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a RedeemPresenter from ten providers, passed in the same order as
 * provideRedeemPresenter's parameters.
 */
public final class ActivityModule_ProvideRedeemPresenterFactory implements Factory<RedeemPresenter> {
  private final ActivityModule module;
  /**
   * One provider per parameter of provideRedeemPresenter, declared in parameter order,
   * viewStateProvider first and savedOffersProvider last.
   */
  private final Provider<RedeemViewState> viewStateProvider;
  private final Provider<PrefsManager> prefsProvider;
  private final Provider<FileManager> fileManagerProvider;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<DeviceManager> deviceProvider;
  private final Provider<CacheManager> cacheProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<SavedOffersRepository> savedOffersProvider;

  public ActivityModule_ProvideRedeemPresenterFactory(ActivityModule module, Provider<RedeemViewState> viewStateProvider, Provider<PrefsManager> prefsProvider, Provider<FileManager> fileManagerProvider, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider, Provider<DeviceManager> deviceProvider, Provider<CacheManager> cacheProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<SavedOffersRepository> savedOffersProvider) {  
    // These null checks run only when the JVM has assertions enabled. Otherwise a null module or
    // provider is stored and fails with a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert viewStateProvider != null;
    this.viewStateProvider = viewStateProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert savedOffersProvider != null;
    this.savedOffersProvider = savedOffersProvider;
  }

  @Override
  public RedeemPresenter get() {  
    // Providers are asked left to right before the module runs, so one that throws stops the build
    // and no presenter is created. A null result from the module becomes a NullPointerException
    // carrying this message instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideRedeemPresenter(viewStateProvider.get(), prefsProvider.get(), fileManagerProvider.get(), serverServiceProvider.get(), userManagerProvider.get(), networkManagerProvider.get(), deviceProvider.get(), cacheProvider.get(), analyticsServiceProvider.get(), savedOffersProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the same object the constructor would build, typed as a plain Factory.
   */
  public static Factory<RedeemPresenter> create(ActivityModule module, Provider<RedeemViewState> viewStateProvider, Provider<PrefsManager> prefsProvider, Provider<FileManager> fileManagerProvider, Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider, Provider<DeviceManager> deviceProvider, Provider<CacheManager> cacheProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<SavedOffersRepository> savedOffersProvider) {  
    return new ActivityModule_ProvideRedeemPresenterFactory(module, viewStateProvider, prefsProvider, fileManagerProvider, serverServiceProvider, userManagerProvider, networkManagerProvider, deviceProvider, cacheProvider, analyticsServiceProvider, savedOffersProvider);
  }

  /** This method is used as a proxy. */
  public static RedeemPresenter proxyProvideRedeemPresenter(ActivityModule instance, RedeemViewState viewState, PrefsManager prefs, FileManager fileManager, ServerService serverService, UserManager userManager, NetworkManager networkManager, DeviceManager device, CacheManager cache, AnalyticsService analyticsService, SavedOffersRepository savedOffers) {
    // Unlike get(), the result is returned unchecked, so a null from the module passes straight
    // through.
    return instance.provideRedeemPresenter(viewState, prefs, fileManager, serverService, userManager, networkManager, device, cache, analyticsService, savedOffers);
  }
}
