/*
 * Sets a ToolbarActivity's userManager from a Provider in one of two ways. injectMembers first
 * throws NullPointerException for a null instance, while the static injectUserManager has no check
 * of its own. create only wraps the constructor.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolbarActivity_MembersInjector implements MembersInjector<ToolbarActivity> {
  private final Provider<UserManager> userManagerProvider;

  public ToolbarActivity_MembersInjector(Provider<UserManager> userManagerProvider) {
    // Checked only when assertions are enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ToolbarActivity> create(
      Provider<UserManager> userManagerProvider) {
    return new ToolbarActivity_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(ToolbarActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
  }

  public static void injectUserManager(
      ToolbarActivity instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }
}
