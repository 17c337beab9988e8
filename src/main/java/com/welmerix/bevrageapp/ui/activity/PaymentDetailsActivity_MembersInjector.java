/*
 * Injects userManager and networkManager into a PaymentDetailsActivity from two providers and
 * rejects a null activity with a NullPointerException. create is a static route to the
 * constructor, and injectNetworkManager sets only networkManager from a provider given on each
 * call.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentDetailsActivity_MembersInjector
    implements MembersInjector<PaymentDetailsActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public PaymentDetailsActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    // Null providers are caught here only when the JVM runs with assertions enabled; the fields
    // are final, so this is the only place they are set.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<PaymentDetailsActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new PaymentDetailsActivity_MembersInjector(userManagerProvider, networkManagerProvider);
  }

  @Override
  public void injectMembers(PaymentDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.networkManager = networkManagerProvider.get();
  }

  public static void injectNetworkManager(
      PaymentDetailsActivity instance, Provider<NetworkManager> networkManagerProvider) {
    instance.networkManager = networkManagerProvider.get();
  }
}
