/*
 * Supplies PaymentMethodSelectionViewState objects to Dagger. create returns one shared factory
 * object, and each get call on it builds a new state, as does the static
 * newPaymentMethodSelectionViewState.
 */
package com.welmerix.bevrageapp.view.state;

import dagger.internal.Factory;

public final class PaymentMethodSelectionViewState_Factory implements Factory<PaymentMethodSelectionViewState> {
  private static final PaymentMethodSelectionViewState_Factory INSTANCE = new PaymentMethodSelectionViewState_Factory();

  @Override
  public PaymentMethodSelectionViewState get() {
    return new PaymentMethodSelectionViewState();
  }

  public static Factory<PaymentMethodSelectionViewState> create() {
    return INSTANCE;
  }

  public static PaymentMethodSelectionViewState newPaymentMethodSelectionViewState() {
    return new PaymentMethodSelectionViewState();
  }
}
