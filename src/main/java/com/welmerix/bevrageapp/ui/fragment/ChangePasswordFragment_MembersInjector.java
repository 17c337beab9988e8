/*
 * Supplies a ChangePasswordFragment's presenter field from a Provider, which is the only member
 * this injector sets. injectMembers rejects a null fragment with a NullPointerException, whereas
 * the static injectPresenter assigns without that check. Each call asks the provider again, so
 * whether instances are shared depends on how the provider is scoped.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.ChangePasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ChangePasswordPresenter> presenterProvider;

  public ChangePasswordFragment_MembersInjector(Provider<ChangePasswordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(Provider<ChangePasswordPresenter> presenterProvider) {
    return new ChangePasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ChangePasswordFragment instance, Provider<ChangePasswordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
