/*
 * Fills an AnonLocationFragment's presenter field from a Dagger Provider. injectMembers rejects a
 * null fragment and calls get on the provider for each injection, so whether fragments share a
 * presenter depends on how that provider is scoped.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.AnonLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnonLocationFragment_MembersInjector
    implements MembersInjector<AnonLocationFragment> {
  private final Provider<AnonLocationPresenter> presenterProvider;

  public AnonLocationFragment_MembersInjector(Provider<AnonLocationPresenter> presenterProvider) {
    // This assert only runs when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AnonLocationFragment> create(
      Provider<AnonLocationPresenter> presenterProvider) {
    return new AnonLocationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AnonLocationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form used for field injection alone; unlike injectMembers it does not check instance
   * for null.
   */
  public static void injectPresenter(
      AnonLocationFragment instance, Provider<AnonLocationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
