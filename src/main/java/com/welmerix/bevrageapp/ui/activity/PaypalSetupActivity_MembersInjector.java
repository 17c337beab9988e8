/*
 * Injects the user manager and the PayPal presenter into PaypalSetupActivity from two providers,
 * stored by the constructor after non-null assertions. Each injectMembers call first rejects a
 * null instance, then calls get() on the user manager provider and then on the presenter provider.
 * create is a static factory. injectPresenter sets only the presenter, for callers that inject
 * that field on its own.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.PaypalSetupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaypalSetupActivity_MembersInjector implements MembersInjector<PaypalSetupActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<PaypalSetupPresenter> presenterProvider;

  public PaypalSetupActivity_MembersInjector(Provider<UserManager> userManagerProvider, Provider<PaypalSetupPresenter> presenterProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PaypalSetupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PaypalSetupActivity> create(Provider<UserManager> userManagerProvider, Provider<PaypalSetupPresenter> presenterProvider) {
    return new PaypalSetupActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  /**
   * Unlike injectMembers, there is no null check on the instance here.
   */
  public static void injectPresenter(PaypalSetupActivity instance, Provider<PaypalSetupPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
