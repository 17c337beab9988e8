/*
 * Dagger factory for RedeemViewState: create hands out one shared instance of this factory, while
 * get and newRedeemViewState each construct a fresh state object.
 */
package com.welmerix.bevrageapp.view.state;

import dagger.internal.Factory;

public final class RedeemViewState_Factory implements Factory<RedeemViewState> {
  private static final RedeemViewState_Factory INSTANCE = new RedeemViewState_Factory();

  @Override
  public RedeemViewState get() {
    return new RedeemViewState();
  }

  public static Factory<RedeemViewState> create() {
    return INSTANCE;
  }

  public static RedeemViewState newRedeemViewState() {
    return new RedeemViewState();
  }
}
