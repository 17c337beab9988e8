/*
 * Dagger factory for DevUrlWarningFactory: each get() call takes a UserManager from the provider
 * and builds a new instance, so nothing is cached here.
 */
package com.welmerix.bevrageapp.util;

import com.welmerix.bevrageapp.manager.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevUrlWarningFactory_Factory implements Factory<DevUrlWarningFactory> {
  private final Provider<UserManager> userManagerProvider;

  public DevUrlWarningFactory_Factory(Provider<UserManager> userManagerProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public DevUrlWarningFactory get() {
    // The UserManager is looked up again on every call; whether it is shared depends on the
    // provider's scope.
    return new DevUrlWarningFactory(userManagerProvider.get());
  }

  public static Factory<DevUrlWarningFactory> create(Provider<UserManager> userManagerProvider) {
    return new DevUrlWarningFactory_Factory(userManagerProvider);
  }

  /** Proxies {@link DevUrlWarningFactory#DevUrlWarningFactory} */
  public static DevUrlWarningFactory newDevUrlWarningFactory(UserManager userManager) {
    // Lets callers build an instance directly from a UserManager they already hold.
    return new DevUrlWarningFactory(userManager);
  }
}
