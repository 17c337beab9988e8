/*
 * Dagger members injector that fills SettingsFragment's three injected fields, userManager,
 * networkManager and savedOffers, from providers fixed at construction. injectMembers checks the
 * instance for null and then sets all three fields. Each static inject method sets one field from
 * a provider passed in, with no null check.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SavedOffersRepository> savedOffersProvider;

  public SettingsFragment_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SavedOffersRepository> savedOffersProvider) {
    // Checked only when Java assertions are enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert savedOffersProvider != null;
    this.savedOffersProvider = savedOffersProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SavedOffersRepository> savedOffersProvider) {
    // Same as the constructor, with the arguments in the same order.
    return new SettingsFragment_MembersInjector(
        userManagerProvider, networkManagerProvider, savedOffersProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per provider per injection, so injecting two fragments asks each provider twice;
    // the fields are set in declaration order.
    instance.userManager = userManagerProvider.get();
    instance.networkManager = networkManagerProvider.get();
    instance.savedOffers = savedOffersProvider.get();
  }

  public static void injectUserManager(
      SettingsFragment instance, Provider<UserManager> userManagerProvider) {
    // A null instance here throws NullPointerException on the field write rather than with the
    // message used in injectMembers.
    instance.userManager = userManagerProvider.get();
  }

  public static void injectNetworkManager(
      SettingsFragment instance, Provider<NetworkManager> networkManagerProvider) {
    instance.networkManager = networkManagerProvider.get();
  }

  public static void injectSavedOffers(
      SettingsFragment instance, Provider<SavedOffersRepository> savedOffersProvider) {
    instance.savedOffers = savedOffersProvider.get();
  }
}
