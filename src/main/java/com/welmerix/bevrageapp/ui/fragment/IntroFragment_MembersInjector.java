/*
 * Sets IntroFragment's three @Inject fields from javax.inject providers. create or the constructor
 * stores one provider per field. injectMembers then calls get on each provider to fill
 * devUrlWarningFactory, networkManager and fbController on a given fragment. The static helpers
 * each set one field from a provider passed in directly.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.util.DevUrlWarningFactory;
import com.welmerix.bevrageapp.util.FBController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  private final Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<FBController> fbControllerProvider;

  public IntroFragment_MembersInjector(
      Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<FBController> fbControllerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // at get.
    assert devUrlWarningFactoryProvider != null;
    this.devUrlWarningFactoryProvider = devUrlWarningFactoryProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert fbControllerProvider != null;
    this.fbControllerProvider = fbControllerProvider;
  }

  public static MembersInjector<IntroFragment> create(
      Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<FBController> fbControllerProvider) {
    return new IntroFragment_MembersInjector(
        devUrlWarningFactoryProvider, networkManagerProvider, fbControllerProvider);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    // Rejects a null fragment with an explicit message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each provider for each injection. Whether the fragments share an instance
    // depends on that provider's scope.
    instance.devUrlWarningFactory = devUrlWarningFactoryProvider.get();
    instance.networkManager = networkManagerProvider.get();
    instance.fbController = fbControllerProvider.get();
  }

  public static void injectDevUrlWarningFactory(
      IntroFragment instance,
      Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider) {
    instance.devUrlWarningFactory = devUrlWarningFactoryProvider.get();
  }

  public static void injectNetworkManager(
      IntroFragment instance,
      Provider<NetworkManager> networkManagerProvider) {
    instance.networkManager = networkManagerProvider.get();
  }

  public static void injectFbController(
      IntroFragment instance,
      Provider<FBController> fbControllerProvider) {
    instance.fbController = fbControllerProvider.get();
  }
}
