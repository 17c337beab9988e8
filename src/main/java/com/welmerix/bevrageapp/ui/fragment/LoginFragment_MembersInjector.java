/*
 * Dagger members injector that fills a LoginFragment's presenter field from a Provider: create
 * wraps a provider, injectMembers rejects a null fragment before assigning, and the static
 * injectPresenter does the same assignment with a caller-given provider and no null check.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LoginFragment.presenter, calling the provider once per injection.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {  
    // The assert runs only with Java assertions enabled; otherwise a null provider shows up only
    // at the first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginPresenter> presenterProvider) {
      return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(LoginFragment instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
