/*
 * Sets PaymentMethodSelectionFragment's presenter field from a Provider of
 * PaymentMethodSelectionPresenter. create wraps the provider in an injector. injectMembers throws
 * on a null fragment, then assigns provider.get(). The static injectPresenter does the same from a
 * caller-supplied provider, without any null check.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.PaymentMethodSelectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodSelectionFragment_MembersInjector
    implements MembersInjector<PaymentMethodSelectionFragment> {
  private final Provider<PaymentMethodSelectionPresenter> presenterProvider;

  public PaymentMethodSelectionFragment_MembersInjector(
      Provider<PaymentMethodSelectionPresenter> presenterProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider fails later at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentMethodSelectionFragment> create(
      Provider<PaymentMethodSelectionPresenter> presenterProvider) {
    return new PaymentMethodSelectionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentMethodSelectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before onCreateView uses the presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PaymentMethodSelectionFragment instance,
      Provider<PaymentMethodSelectionPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
