/*
 * Sets the userManager and shareFlowFactory fields of a ParseDeepLinkActivity from their
 * providers. injectMembers fills both fields and rejects a null activity with a
 * NullPointerException. injectUserManager and injectShareFlowFactory each fill a single field from
 * a provider passed in, and create builds an instance just as the constructor does.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.util.ShareFlowFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParseDeepLinkActivity_MembersInjector
    implements MembersInjector<ParseDeepLinkActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ShareFlowFactory> shareFlowFactoryProvider;

  public ParseDeepLinkActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert shareFlowFactoryProvider != null;
    this.shareFlowFactoryProvider = shareFlowFactoryProvider;
  }

  public static MembersInjector<ParseDeepLinkActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    return new ParseDeepLinkActivity_MembersInjector(userManagerProvider, shareFlowFactoryProvider);
  }

  @Override
  public void injectMembers(ParseDeepLinkActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so what the activity receives depends on the scope of
    // each provider.
    instance.userManager = userManagerProvider.get();
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }

  /**
   * These static helpers work without an injector instance and do no null check on the activity.
   */
  public static void injectUserManager(
      ParseDeepLinkActivity instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }

  public static void injectShareFlowFactory(
      ParseDeepLinkActivity instance, Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }
}
