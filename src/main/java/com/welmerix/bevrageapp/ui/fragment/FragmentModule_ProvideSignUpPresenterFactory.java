/*
 * Supplies SignUpPresenter instances for injection from five dependencies: a ServerService, a
 * UserManager, a NetworkManager, a DeviceManager and an AnalyticsService, each held behind its own
 * provider. Construction and create only store the module and providers; get() resolves all five
 * and passes them to FragmentModule.provideSignUpPresenter, which builds the presenter. The static
 * proxy method calls that module method with objects that are already built, bypassing the
 * providers and the null check.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.SignUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideSignUpPresenterFactory implements Factory<SignUpPresenter> {
  private final FragmentModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<DeviceManager> deviceManagerProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public FragmentModule_ProvideSignUpPresenterFactory(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider is kept and
    // throws only when get() calls it.
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert deviceManagerProvider != null;
    this.deviceManagerProvider = deviceManagerProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public SignUpPresenter get() {
    // Providers are resolved left to right, server service first and analytics last, on every call
    // with no caching; if the module returns null, checkNotNull throws a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideSignUpPresenter(
            serverServiceProvider.get(),
            userManagerProvider.get(),
            networkManagerProvider.get(),
            deviceManagerProvider.get(),
            analyticsServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpPresenter> create(FragmentModule module,
      Provider<ServerService> serverServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Gives the same result as calling the constructor directly, but returns it as the Factory
    // interface type.
    return new FragmentModule_ProvideSignUpPresenterFactory(module, serverServiceProvider, userManagerProvider, networkManagerProvider, deviceManagerProvider, analyticsServiceProvider);
  }

  /** Proxies {@link FragmentModule#provideSignUpPresenter(ServerService, UserManager, NetworkManager, DeviceManager, AnalyticsService)}. */
  public static SignUpPresenter proxyProvideSignUpPresenter(FragmentModule instance,
      ServerService serverService, UserManager userManager, NetworkManager networkManager,
      DeviceManager deviceManager, AnalyticsService analyticsService) {
    // No providers or null check here: the caller supplies all five objects in the module's
    // parameter order.
    return instance.provideSignUpPresenter(serverService, userManager, networkManager, deviceManager, analyticsService);
  }
}
