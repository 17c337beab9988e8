/*
 * Sets LogoutActivity's userManager field from a stored provider, either through injectMembers or
 * through the static injectUserManager. The provider is asked for a value on each call, so whether
 * each injection gets a new or a shared instance depends on the provider's scope.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutActivity_MembersInjector implements MembersInjector<LogoutActivity> {
  private final Provider<UserManager> userManagerProvider;

  public LogoutActivity_MembersInjector(Provider<UserManager> userManagerProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<LogoutActivity> create(Provider<UserManager> userManagerProvider) {
    return new LogoutActivity_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(LogoutActivity instance) {
    // A null activity fails with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
  }

  public static void injectUserManager(
      LogoutActivity instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }
}
