/*
 * Fills SignUpFragment's presenter field from a Dagger Provider. The injector keeps the provider
 * it was created with, and on each injectMembers call it asks that provider for a SignUpPresenter
 * and assigns it. Whether the instance is new or shared depends on how the provider is bound. The
 * static injectPresenter does the same assignment with a provider passed in.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.SignUpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<SignUpPresenter> presenterProvider;

  public SignUpFragment_MembersInjector(Provider<SignUpPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpFragment> create(Provider<SignUpPresenter> presenterProvider) {
      return new SignUpFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before the provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SignUpFragment instance, Provider<SignUpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
