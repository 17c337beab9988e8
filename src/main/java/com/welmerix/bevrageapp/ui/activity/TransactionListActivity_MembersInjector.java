/*
 * Supplies a TransactionListActivity with userManager and presenter from two Providers.
 * injectMembers throws NullPointerException for a null instance, then calls get() once for each
 * field, userManager first. create wraps the constructor, and the static injectPresenter sets
 * presenter alone.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.TransactionListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionListActivity_MembersInjector
    implements MembersInjector<TransactionListActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<TransactionListPresenter> presenterProvider;

  public TransactionListActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<TransactionListPresenter> presenterProvider) {
    // Both provider checks run only when assertions are enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransactionListActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<TransactionListPresenter> presenterProvider) {
    return new TransactionListActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TransactionListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    // Whether this gives a new presenter or a shared one depends on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      TransactionListActivity instance, Provider<TransactionListPresenter> presenterProvider) {
    // Replaces only presenter and leaves userManager untouched.
    instance.presenter = presenterProvider.get();
  }
}
