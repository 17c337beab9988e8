/*
 * Fills the two @Inject fields of an InviteFriendsFragment from Dagger providers. injectMembers
 * takes a fresh value from each provider on every call and fails fast on a null fragment. The
 * static injectPresenter and injectShareFlowFactory each set one field from the provider they are
 * given.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.InviteFriendsPresenter;
import com.welmerix.bevrageapp.util.ShareFlowFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteFriendsFragment_MembersInjector
    implements MembersInjector<InviteFriendsFragment> {
  private final Provider<InviteFriendsPresenter> presenterProvider;
  private final Provider<ShareFlowFactory> shareFlowFactoryProvider;

  public InviteFriendsFragment_MembersInjector(
      Provider<InviteFriendsPresenter> presenterProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // as a NullPointerException at its first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert shareFlowFactoryProvider != null;
    this.shareFlowFactoryProvider = shareFlowFactoryProvider;
  }

  public static MembersInjector<InviteFriendsFragment> create(
      Provider<InviteFriendsPresenter> presenterProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    return new InviteFriendsFragment_MembersInjector(presenterProvider, shareFlowFactoryProvider);
  }

  @Override
  public void injectMembers(InviteFriendsFragment instance) {
    // A null fragment raises a NullPointerException with this message before either provider is
    // queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do no null check on the instance before writing the
   * field.
   */
  public static void injectPresenter(
      InviteFriendsFragment instance, Provider<InviteFriendsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectShareFlowFactory(
      InviteFriendsFragment instance, Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }
}
