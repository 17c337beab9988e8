/*
 * Dagger factory for TransactionListViewState. The single static INSTANCE is what create returns,
 * and get or newTransactionListViewState builds a new state object on every call.
 */
package com.welmerix.bevrageapp.view.state;

import dagger.internal.Factory;

public final class TransactionListViewState_Factory implements Factory<TransactionListViewState> {
  private static final TransactionListViewState_Factory INSTANCE = new TransactionListViewState_Factory();

  @Override
  public TransactionListViewState get() {
    return new TransactionListViewState();
  }

  public static Factory<TransactionListViewState> create() {
    return INSTANCE;
  }

  public static TransactionListViewState newTransactionListViewState() {
    return new TransactionListViewState();
  }
}
