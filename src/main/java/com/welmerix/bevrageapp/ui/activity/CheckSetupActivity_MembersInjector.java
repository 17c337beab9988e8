/*
 * Fills CheckSetupActivity's injected fields. The constructor keeps one provider for the inherited
 * userManager and one for presenter. injectMembers asks each provider for a value and assigns it,
 * and throws a NullPointerException for a null activity. create is a static factory for the same
 * constructor, and injectPresenter sets only the presenter from a given provider.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.CheckSetupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckSetupActivity_MembersInjector implements MembersInjector<CheckSetupActivity> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<CheckSetupPresenter> presenterProvider;

  public CheckSetupActivity_MembersInjector(Provider<UserManager> userManagerProvider, Provider<CheckSetupPresenter> presenterProvider) {  
    // These null checks on the providers run only when Java assertions are enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CheckSetupActivity> create(Provider<UserManager> userManagerProvider, Provider<CheckSetupPresenter> presenterProvider) {  
      return new CheckSetupActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CheckSetupActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CheckSetupActivity instance, Provider<CheckSetupPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
