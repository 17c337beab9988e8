/*
 * Fills PaymentsTabFragment's presenter field from a Provider. The constructor and create store
 * the provider, and injectMembers calls get on every injection, so each fragment gets whatever the
 * provider returns at that moment. The static injectPresenter does the same for a given provider
 * but skips the null check on the instance.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.PaymentsTabPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentsTabFragment_MembersInjector implements MembersInjector<PaymentsTabFragment> {
  private final Provider<PaymentsTabPresenter> presenterProvider;

  public PaymentsTabFragment_MembersInjector(Provider<PaymentsTabPresenter> presenterProvider) {  
    // The check runs only when assertions are enabled. Otherwise a null provider surfaces in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentsTabFragment> create(Provider<PaymentsTabPresenter> presenterProvider) {  
      return new PaymentsTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentsTabFragment instance) {  
    // A null fragment fails fast with a clear message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(PaymentsTabFragment instance, Provider<PaymentsTabPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
