/*
 * Holds the transaction list screen's payment method and its loaded receipts. init prefers the
 * values in savedInstanceState and falls back to the Intent's payment_method extra, but only for
 * the payment method. The transactions stay null until they are restored or set. saveInstanceState
 * writes both back under the same keys.
 */
package com.welmerix.bevrageapp.view.state;

import android.content.Intent;
import android.os.Bundle;

import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.entity.UserData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TransactionListViewState {
    private static final String PAYMENT_METHOD_KEY = "paymentMethod";
    private static final String TRANSACTIONS_KEY = "transactions";

    private UserData.PaymentMethod paymentMethod;
    private ArrayList<Receipt> transactions;

    @Inject
    TransactionListViewState() {
    }

    public void init(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            paymentMethod = (UserData.PaymentMethod) savedInstanceState.getSerializable(PAYMENT_METHOD_KEY);
            transactions = savedInstanceState.getParcelableArrayList(TRANSACTIONS_KEY);
        }
        // Runs on first launch or when the saved bundle had no payment method, so the intent must
        // be non-null in those cases.
        if (paymentMethod == null) {
            paymentMethod = (UserData.PaymentMethod) intent.getSerializableExtra("payment_method");
        }
    }

    public void saveInstanceState(Bundle bundle) {
        bundle.putSerializable(PAYMENT_METHOD_KEY,
                paymentMethod);
        bundle.putParcelableArrayList(TRANSACTIONS_KEY, transactions);
    }

    public UserData.PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setTransactions(List<Receipt> transactions) {
        // Copies into a new ArrayList because putParcelableArrayList needs that type. Later
        // changes to the caller's list do not reach this state.
        this.transactions = new ArrayList<>(transactions);
    }

    public List<Receipt> getTransactions() {
        return transactions;
    }

}
