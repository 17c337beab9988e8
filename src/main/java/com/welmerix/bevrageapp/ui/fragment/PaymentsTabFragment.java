/*
 * Hosts the payments tab for a presenter that picks one screen at a time: an auth blocker,
 * loading, an error, the dashboard, or payment method selection. The MultiStateView switches among
 * loading, content and error states, and blockerAuthView takes its place when auth is required.
 * Dashboard and selection are child fragments swapped into R.id.container. Activity results with
 * RESULT_OK go to the presenter by request code. Each onActivityCreated also shows a no-offers
 * dialog and sends Localytics events.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.presenter.PaymentsTabPresenter;
import com.welmerix.bevrageapp.ui.widget.BlockerAuthView;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.view.PaymentsTabView;
import com.kennyc.view.MultiStateView;
import com.localytics.android.Localytics;

import javax.inject.Inject;

public class PaymentsTabFragment extends HomeFragment implements PaymentsTabView{

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.tv_error_text)
    TextView tvErrorMessage;
    @BindView(R.id.btn_error)
    Button btnError;
    @BindView(R.id.blocker_auth_view)
    BlockerAuthView blockerAuthView;


    /**
     * Set through injectComponent. The lifecycle hooks, the retry button and activity results all
     * forward to it.
     */
    @Inject
    PaymentsTabPresenter presenter;

    public PaymentsTabFragment() {
    }

    /**
     * Returned under the HomeFragment type, so callers see only the base class.
     */
    public static HomeFragment newInstance() {
        return new PaymentsTabFragment();
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void onViewCreated() {
        // The presenter is started only once the view exists.
        presenter.onViewCreated();
    }

    @Override
    protected void setupViews() {
        btnError.setVisibility(View.VISIBLE);
        // The error button is always visible and always asks the presenter to retry.
        btnError.setOnClickListener((View v) -> presenter.onRetryClicked());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payments_tab;
    }

    @Override
    public void showAuthBlocker() {
        // showAuthBlocker and startLoading toggle the same two views in opposite ways, so only one
        // of them is visible at a time.
        multiStateView.setVisibility(View.GONE);
        blockerAuthView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        multiStateView.setVisibility(View.VISIBLE);
        blockerAuthView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 2 matches the request code
        // PaymentsDashboardFragment uses when it opens a payment-method setup screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    presenter.onAuthStateUpdated();
                    break;
                }
                case 2: {
                    presenter.onPaymentMethodUpdated();
                    break;
                }
            }
        }
    }

    /**
     * Built at most once per fragment instance and kept across later onActivityCreated calls.
     */
    private AlertDialog mAlertDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessage("welmeRix has no offers available at the moment. Please check back regarding updates on future offers. If you have any questions or comments, please contact support.")
                    .create();
        }

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
        }

        // This simple dialog, not mAlertDialog, is what gets shown, and it appears every time the
        // host activity is created for this fragment.
        Dialogs.showSimpleDialog(getContext(), R.string.app_no_offers);
        // The same name is used both to trigger the Localytics in-app message and to tag the
        // event.
        Localytics.triggerInAppMessage("walleticon");
        Localytics.tagEvent("walleticon");


    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tagged on every resume, not just the first.
        Localytics.tagScreen("Payments");
    }

    @Override
    public void showDashboard(UserData profile) {
        toolbarCallback.setScreenTitle(getString(R.string.payments_title));
        // replace removes whatever child is in the container, so dashboard and selection never
        // stack. commit only schedules the change, so it runs after this method returns.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, PaymentsDashboardFragment.newInstance(profile))
                .commit();
        // The content state is shown right after the child swap is scheduled.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showMethodSelection(UserData profile) {
        toolbarCallback.setScreenTitle(getString(R.string.payment_method_list_title));
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, PaymentMethodSelectionFragment.newInstance(profile))
                .commit();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showProfileLoadingError() {
        // The error text is set before the state switch so the error view never shows stale text.
        tvErrorMessage.setText(R.string.payments_list_error);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void showNoInternetError() {
        tvErrorMessage.setText(R.string.short_offline_warning);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroyView() {
        // Tied to view destruction rather than fragment destruction, so the presenter is stopped
        // each time the view is torn down.
        presenter.onDestroy();
        super.onDestroyView();
    }
}
