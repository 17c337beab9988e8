/*
 * Sets OfferListFragment's presenter field from a Provider of OfferListPresenter. create wraps the
 * provider in an injector whose injectMembers rejects a null fragment and then assigns
 * provider.get(). The static injectPresenter does the same assignment from a provider the caller
 * supplies, without any null check on the fragment.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.OfferListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferListFragment_MembersInjector implements MembersInjector<OfferListFragment> {
  private final Provider<OfferListPresenter> presenterProvider;

  public OfferListFragment_MembersInjector(Provider<OfferListPresenter> presenterProvider) {
    // Checked only when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OfferListFragment> create(
      Provider<OfferListPresenter> presenterProvider) {
    return new OfferListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OfferListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      OfferListFragment instance, Provider<OfferListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
