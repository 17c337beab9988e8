/*
 * Sets a BannersPagerAdapter's connectionManager field from a Provider, calling the provider's
 * get() on every injection. injectMembers refuses a null instance with a NullPointerException,
 * while the static injectConnectionManager writes the field without that check.
 */
package com.welmerix.bevrageapp.adapter;

import com.welmerix.bevrageapp.manager.ConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannersPagerAdapter_MembersInjector implements MembersInjector<BannersPagerAdapter> {
  private final Provider<ConnectionManager> connectionManagerProvider;

  public BannersPagerAdapter_MembersInjector(Provider<ConnectionManager> connectionManagerProvider) {
    // The null check on the provider runs only when Java assertions are enabled.
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  public static MembersInjector<BannersPagerAdapter> create(Provider<ConnectionManager> connectionManagerProvider) {
    return new BannersPagerAdapter_MembersInjector(connectionManagerProvider);
  }

  @Override
  public void injectMembers(BannersPagerAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectionManager = connectionManagerProvider.get();
  }

  public static void injectConnectionManager(BannersPagerAdapter instance, Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }
}
