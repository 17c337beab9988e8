/*
 * Drives the transaction list screen from the receipts request. onCreate either renders the list
 * already held in the view state or starts a load, and onRetryClicked starts another load. A load
 * shows progress, runs the request on the IO scheduler and handles the outcome on the Android main
 * thread. A successful body is stored in the view state before it is rendered, which lets a later
 * onCreate with the same state skip the request. Failures pass through the network manager and end
 * in one of two error screens, and onDestroy unsubscribes the latest load.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.exceptions.NoInternetException;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.view.TransactionListView;
import com.welmerix.bevrageapp.view.state.TransactionListViewState;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the user's submitted receipts and shows them with the payment method kept in the view
 * state. Receipts restored into the view state are shown without a new request.
 */
public class TransactionListPresenter implements Presenter {

    private final TransactionListView view;
    private final TransactionListViewState viewState;
    private final ServerService serverService;
    private final NetworkManager networkManager;

    /**
     * Replaced on each load, so after a retry only the most recent request is unsubscribed in
     * onDestroy.
     */
    private Subscription transactionsSubscription;

    public TransactionListPresenter(TransactionListView view,
                                    TransactionListViewState viewState,
                                    ServerService serverService,
                                    NetworkManager networkManager) {
        this.view = view;
        this.viewState = viewState;
        this.serverService = serverService;
        this.networkManager = networkManager;
    }

    public TransactionListViewState getViewState() {
        return viewState;
    }

    public void onCreate() {
        // Any non-null list counts as loaded, even an empty one, which then shows the empty screen
        // without a request.
        if (viewState.getTransactions() != null) {
            showTransactions(viewState.getTransactions());
        } else {
            loadTransactions();
        }
    }

    public void onRetryClicked() {
        loadTransactions();
    }

    private void loadTransactions() {
        view.showProgress();
        transactionsSubscription = serverService.receipts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // A non-2xx status or a null body stores nothing, so the next onCreate
                            // with this state loads again.
                            if (response.isSuccessful() && response.body() != null) {
                                viewState.setTransactions(response.body());
                                showTransactions(viewState.getTransactions());
                            } else {
                                view.showTransactionsLoadError();
                            }
                        }, throwable -> {
                            networkManager.handleThrowable(throwable);
                            // Every failure reaches the network manager first; only a
                            // NoInternetException gets its own screen.
                            if (throwable instanceof NoInternetException) {
                                view.showNoInternetError();
                            } else {
                                view.showTransactionsLoadError();
                            }
                        }
                );
    }

    private void showTransactions(List<Receipt> transactions) {
        if (transactions.isEmpty()) {
            view.showEmptyScreen();
        } else {
            view.showTransactions(transactions, viewState.getPaymentMethod());
        }
    }

    @Override
    public void onDestroy() {
        Rx.unsubscribe(transactionsSubscription);
    }
}
