/*
 * Injects two fields of NearbyLocationsActivity, the user manager and the presenter, from
 * providers stored at construction. injectMembers first rejects a null activity, then takes one
 * value from each provider per call, in that order. injectPresenter sets only the presenter, from
 * the provider it is given. create is a factory that does the same as the constructor.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.NearbyLocationsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyLocationsActivity_MembersInjector
    implements MembersInjector<NearbyLocationsActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<NearbyLocationsPresenter> presenterProvider;

  public NearbyLocationsActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<NearbyLocationsPresenter> presenterProvider) {
    // These null checks only run when assertions are enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NearbyLocationsActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<NearbyLocationsPresenter> presenterProvider) {
    return new NearbyLocationsActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(NearbyLocationsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      NearbyLocationsActivity instance, Provider<NearbyLocationsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
