package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.entity.UserData;

import java.util.List;

/**
 * Transaction history contract. A user with no transactions is shown through showEmptyScreen. The
 * payment method arrives together with the receipts in showTransactions.
 */
public interface TransactionListView {
    /**
     * Show progress bar while application do request to get user transactions
     */
    void showProgress();

    /**
     * Set up transaction list on UI
     * @param data Current user transactions data
     * @param paymentMethod Payment method
     */
    void showTransactions(List<Receipt> data, UserData.PaymentMethod paymentMethod);

    /**
     * Show default text if user doesn't have transactions
     */
    void showEmptyScreen();

    /**
     * Show error when transaction list loading failed
     */
    void showTransactionsLoadError();

    /**
     * Show error message in case when user doesn't have internet connection
     */
    void showNoInternetError();
}
