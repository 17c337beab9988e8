/*
 * Fills an OfferDetailsWebViewFragment's presenter, redemption-flow factory and share-flow factory
 * fields from Dagger providers. create returns an injector that holds one Provider per field.
 * injectMembers calls get() on each provider once per call and assigns the results in declaration
 * order. The static inject methods each set one field from a provider the caller passes in,
 * without any injector instance.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.OfferDetailsPresenter;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;
import com.welmerix.bevrageapp.util.ShareFlowFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferDetailsWebViewFragment_MembersInjector
    implements MembersInjector<OfferDetailsWebViewFragment> {
  private final Provider<OfferDetailsPresenter> presenterProvider;

  private final Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider;

  private final Provider<ShareFlowFactory> shareFlowFactoryProvider;

  public OfferDetailsWebViewFragment_MembersInjector(
      Provider<OfferDetailsPresenter> presenterProvider,
      Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    // These asserts only run when JVM assertions are enabled. Without them a null provider is
    // stored silently and fails with a NullPointerException on the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert redemptionFlowFactoryProvider != null;
    this.redemptionFlowFactoryProvider = redemptionFlowFactoryProvider;
    assert shareFlowFactoryProvider != null;
    this.shareFlowFactoryProvider = shareFlowFactoryProvider;
  }

  public static MembersInjector<OfferDetailsWebViewFragment> create(
      Provider<OfferDetailsPresenter> presenterProvider,
      Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider,
      Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    return new OfferDetailsWebViewFragment_MembersInjector(
        presenterProvider, redemptionFlowFactoryProvider, shareFlowFactoryProvider);
  }

  @Override
  public void injectMembers(OfferDetailsWebViewFragment instance) {
    // A null fragment is rejected before any provider is asked for a value, so no dependency is
    // created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.redemptionFlowFactory = redemptionFlowFactoryProvider.get();
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do not check instance for null; a null
   * fragment fails on the field write.
   */
  public static void injectPresenter(
      OfferDetailsWebViewFragment instance, Provider<OfferDetailsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectRedemptionFlowFactory(
      OfferDetailsWebViewFragment instance,
      Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider) {
    instance.redemptionFlowFactory = redemptionFlowFactoryProvider.get();
  }

  public static void injectShareFlowFactory(
      OfferDetailsWebViewFragment instance, Provider<ShareFlowFactory> shareFlowFactoryProvider) {
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }
}
