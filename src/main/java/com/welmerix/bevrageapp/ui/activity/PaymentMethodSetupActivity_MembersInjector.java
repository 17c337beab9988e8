/*
 * Sets the userManager field of a payment-method setup activity from a provider, keeping the view
 * type parameter. The constructor stores the provider and asserts it is non-null when assertions
 * are enabled. injectMembers rejects a null instance, and create is a static factory.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.view.PaymentMethodSetupView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodSetupActivity_MembersInjector<T extends PaymentMethodSetupView> implements MembersInjector<PaymentMethodSetupActivity<T>> {
  private final Provider<UserManager> userManagerProvider;

  public PaymentMethodSetupActivity_MembersInjector(Provider<UserManager> userManagerProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(PaymentMethodSetupActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; whether it yields a shared instance depends on the
    // provider's binding.
    instance.userManager = userManagerProvider.get();
  }

  public static <T extends PaymentMethodSetupView> MembersInjector<PaymentMethodSetupActivity<T>> create(Provider<UserManager> userManagerProvider) {
    return new PaymentMethodSetupActivity_MembersInjector<T>(userManagerProvider);
  }
}
