/*
 * Fills the three injected fields of BeverageIndustryInfoFragment from dagger Providers. The
 * providers are given once, through the constructor or create, and injectMembers asks each for a
 * value on every call. Whether the fragment gets a shared object or a fresh one therefore depends
 * on each provider. The static helpers set a single field each, without touching the other two.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeverageIndustryInfoFragment_MembersInjector
    implements MembersInjector<BeverageIndustryInfoFragment> {
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public BeverageIndustryInfoFragment_MembersInjector(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<BeverageIndustryInfoFragment> create(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new BeverageIndustryInfoFragment_MembersInjector(
        serverServiceProvider, userManagerProvider, networkManagerProvider);
  }

  @Override
  public void injectMembers(BeverageIndustryInfoFragment instance) {
    // Injecting into null fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order server service, user manager, network manager; a provider that
    // throws leaves the later fields unset.
    instance.serverService = serverServiceProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.networkManager = networkManagerProvider.get();
  }

  /**
   * Sets one field from its provider, for callers that inject fields one at a time.
   */
  public static void injectServerService(
      BeverageIndustryInfoFragment instance, Provider<ServerService> serverServiceProvider) {
    instance.serverService = serverServiceProvider.get();
  }

  public static void injectUserManager(
      BeverageIndustryInfoFragment instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }

  public static void injectNetworkManager(
      BeverageIndustryInfoFragment instance, Provider<NetworkManager> networkManagerProvider) {
    instance.networkManager = networkManagerProvider.get();
  }
}
