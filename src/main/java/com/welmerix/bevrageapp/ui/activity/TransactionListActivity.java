/*
 * Shows a user's transactions as a sectioned list of pending and past receipts, with loading,
 * empty and error states, and opens a receipt's details when it is tapped. A
 * TransactionListPresenter drives it through the TransactionListView callbacks. The presenter's
 * view state is initialised from the intent and saved bundle in onCreate and written back in
 * onSaveInstanceState. Each showTransactions call builds a fresh ViewState and adapter instead of
 * updating the old ones.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.ReceiptsAdapter;
import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.entity.SectionedListViewModel;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.presenter.TransactionListPresenter;
import com.welmerix.bevrageapp.view.TransactionListView;
import com.kennyc.view.MultiStateView;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TransactionListActivity extends ToolbarActivity implements TransactionListView {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.btn_error)
    View btnError;

    @Inject
    TransactionListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        ButterKnife.bind(this);
        setupViews();

        // The view state is set up from the intent and any saved bundle before presenter.onCreate
        // runs. Binding happens earlier, so any show call from the presenter finds its views
        // ready.
        presenter.getViewState().init(getIntent(), savedInstanceState);
        presenter.onCreate();
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();

        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.getViewState().saveInstanceState(outState);
    }

    @Override
    public void showProgress() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void showTransactions(List<Receipt> transactions, UserData.PaymentMethod paymentMethod) {
        // The two section titles come from resources, and the payment method travels with the
        // model handed to the adapter.
        ViewState viewState = new ViewState(
                getString(R.string.payments_pending_title),
                getString(R.string.payments_history_title),
                transactions, paymentMethod);
        ReceiptsAdapter adapter = new ReceiptsAdapter(viewState);
        adapter.setOnItemClickListener(receipt -> onTransactionClicked(receipt));
        recycler.setAdapter(adapter);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showEmptyScreen() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showNoInternetError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // Both error cases share one error view and differ only in their message, and each makes
        // the retry button visible.
        btnError.setVisibility(View.VISIBLE);
        tvErrorText.setText(R.string.common_offline_warning);
    }

    @Override
    public void showTransactionsLoadError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        btnError.setVisibility(View.VISIBLE);
        tvErrorText.setText(R.string.payments_transactions_error);
    }

    final void onTransactionClicked(Receipt receipt) {
        Intent intent = new Intent(this, PaymentDetailsActivity.class);
        // The receipt goes under the "receipt" key, so PaymentDetailsActivity has to read that
        // same key, and Receipt must suit one of Intent's putExtra overloads.
        intent.putExtra("receipt", receipt);
        startActivity(intent);
    }

    @OnClick(R.id.btn_error)
    void onRetryClicked() {
        presenter.onRetryClicked();
    }

    /**
     * ViewState is a non-static inner class, so each instance holds a reference to this activity,
     * and its private constructor is called only from showTransactions.
     */
    public class ViewState extends SectionedListViewModel<String, Receipt> {

        public UserData.PaymentMethod paymentMethod;

        private ViewState(String pendingTitle, String historyTitle,
                          List<Receipt> receipts, UserData.PaymentMethod paymentMethod) {
            super(Arrays.asList(pendingTitle, historyTitle), receipts,
                    new SectionedListViewModel.SectionNameResolver<String, Receipt>() {
                        @Override
                        public String getSectionName(String section) {
                            return section;
                        }

                        @Override
                        public String getSectionNameForItem(Receipt item) {
                            // Example: a receipt whose isPending() is true lands under
                            // pendingTitle, and every other receipt lands under historyTitle,
                            // matching the two-entry section list passed to super.
                            return item.isPending() ? pendingTitle : historyTitle;
                        }
                    });
            this.paymentMethod = paymentMethod;
        }
    }

}
