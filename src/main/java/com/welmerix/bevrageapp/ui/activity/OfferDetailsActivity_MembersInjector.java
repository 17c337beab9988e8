/*
 * Fills the injected fields of an OfferDetailsActivity, userManager and presenter, by calling
 * get() on their providers each time injectMembers runs. create is a static route to the
 * constructor, and injectPresenter sets only the presenter from a provider passed in.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.OfferDetailsPagerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferDetailsActivity_MembersInjector
    implements MembersInjector<OfferDetailsActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<OfferDetailsPagerPresenter> presenterProvider;

  public OfferDetailsActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<OfferDetailsPagerPresenter> presenterProvider) {
    // The asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at its first get().
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OfferDetailsActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<OfferDetailsPagerPresenter> presenterProvider) {
    return new OfferDetailsActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OfferDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      OfferDetailsActivity instance, Provider<OfferDetailsPagerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
