/*
 * Fills OfferDetailsFragment's three @Inject fields from Dagger providers. injectMembers sets all
 * three at once, and each static inject method sets one. Every assignment takes a fresh get() from
 * its provider, so whether the fragment gets a shared or new object depends on how that provider
 * is bound.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.OfferDetailsPresenter;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;
import com.welmerix.bevrageapp.util.ShareFlowFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferDetailsFragment_MembersInjector implements MembersInjector<OfferDetailsFragment> {
  private final Provider<OfferDetailsPresenter> presenterProvider;
  private final Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider;
  private final Provider<ShareFlowFactory> shareFlowFactoryProvider;
  
  public OfferDetailsFragment_MembersInjector(Provider<OfferDetailsPresenter> presenterProvider, Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider, Provider<ShareFlowFactory> shareFlowFactoryProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert redemptionFlowFactoryProvider != null;
    this.redemptionFlowFactoryProvider = redemptionFlowFactoryProvider;
    assert shareFlowFactoryProvider != null;
    this.shareFlowFactoryProvider = shareFlowFactoryProvider;
  }

  @Override
  public void injectMembers(OfferDetailsFragment instance) {  
    // A null fragment is rejected with an explicit exception before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so in the fragment they must stay non-private and in this
    // package.
    instance.presenter = presenterProvider.get();
    instance.redemptionFlowFactory = redemptionFlowFactoryProvider.get();
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }

  /**
   * Builds the same injector as the constructor, from the same three providers.
   */
  public static MembersInjector<OfferDetailsFragment> create(Provider<OfferDetailsPresenter> presenterProvider, Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider, Provider<ShareFlowFactory> shareFlowFactoryProvider) {  
      return new OfferDetailsFragment_MembersInjector(presenterProvider, redemptionFlowFactoryProvider, shareFlowFactoryProvider);
  }

  /**
   * Sets only the presenter and leaves the other fields as they are; the two methods below do the
   * same for their own field.
   */
  public static void injectPresenter(OfferDetailsFragment instance, Provider<OfferDetailsPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }

  public static void injectRedemptionFlowFactory(OfferDetailsFragment instance, Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider) {  
    instance.redemptionFlowFactory = redemptionFlowFactoryProvider.get();
  }

  public static void injectShareFlowFactory(OfferDetailsFragment instance, Provider<ShareFlowFactory> shareFlowFactoryProvider) {  
    instance.shareFlowFactory = shareFlowFactoryProvider.get();
  }
}
