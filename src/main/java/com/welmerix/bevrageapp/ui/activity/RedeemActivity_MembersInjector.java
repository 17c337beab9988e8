/*
 * Fills RedeemActivity's injected userManager and presenter fields from the two providers. The
 * static create method builds the injector. injectMembers throws on a null activity and then reads
 * each provider once. injectPresenter sets only the presenter and has no null check.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.RedeemPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RedeemActivity_MembersInjector implements MembersInjector<RedeemActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<RedeemPresenter> presenterProvider;

  public RedeemActivity_MembersInjector(
      Provider<UserManager> userManagerProvider, Provider<RedeemPresenter> presenterProvider) {
    // These asserts take effect only when assertions are enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RedeemActivity> create(
      Provider<UserManager> userManagerProvider, Provider<RedeemPresenter> presenterProvider) {
    return new RedeemActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RedeemActivity instance) {
    // A null activity fails here with a clear message before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets just the presenter on its own, leaving userManager untouched.
   */
  public static void injectPresenter(
      RedeemActivity instance, Provider<RedeemPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
