/*
 * Sets the presenter and user manager fields of an AccountInfoActivity from two Providers stored
 * at construction. injectMembers writes all fields in one pass, while the static injectPresenter
 * and injectUserManager each set a single field for callers that hold the providers themselves.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.AccountInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountInfoActivity_MembersInjector implements MembersInjector<AccountInfoActivity> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<AccountInfoPresenter> presenterProvider;

  public AccountInfoActivity_MembersInjector(Provider<UserManager> userManagerProvider, Provider<AccountInfoPresenter> presenterProvider) {  
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountInfoActivity> create(Provider<UserManager> userManagerProvider, Provider<AccountInfoPresenter> presenterProvider) {  
      return new AccountInfoActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AccountInfoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((ToolbarActivity) instance).userManager = userManagerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static void injectPresenter(AccountInfoActivity instance, Provider<AccountInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectUserManager(AccountInfoActivity instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }
}
