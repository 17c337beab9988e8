/*
 * Assigns ResetPasswordFragment's presenter from a Provider. create and the constructor keep the
 * provider, and injectMembers asks it for a value on every injection, so provider scoping decides
 * whether fragments share one presenter. injectPresenter is the static form for a given provider,
 * with no null check on the fragment.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.ResetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {
  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordFragment_MembersInjector(Provider<ResetPasswordPresenter> presenterProvider) {  
    // Active only when Java assertions are enabled, so a null provider may not be caught here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(Provider<ResetPasswordPresenter> presenterProvider) {  
      return new ResetPasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {  
    // A null fragment fails fast with a descriptive message before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ResetPasswordFragment instance, Provider<ResetPasswordPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
