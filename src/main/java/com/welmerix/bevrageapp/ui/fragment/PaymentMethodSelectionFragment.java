/*
 * Lets the user choose PayPal or check as a payment method for a given profile. newInstance stores
 * the profile in arguments built by PaymentMethodSelectionViewState. onCreateView restores the
 * presenter's view state from those arguments or saved state, then starts the presenter. The
 * presenter drives the loading, content and error states and asks for a setup activity. Button
 * clicks go straight to the presenter.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.presenter.PaymentMethodSelectionPresenter;
import com.welmerix.bevrageapp.ui.activity.CheckSetupActivity;
import com.welmerix.bevrageapp.ui.activity.PaypalSetupActivity;
import com.welmerix.bevrageapp.view.PaymentMethodSelectionView;
import com.welmerix.bevrageapp.view.state.PaymentMethodSelectionViewState;
import com.kennyc.view.MultiStateView;

import javax.inject.Inject;

public class PaymentMethodSelectionFragment extends BaseFragment implements PaymentMethodSelectionView {

    @Inject PaymentMethodSelectionPresenter presenter;

    @BindView(R.id.multi_state_view) MultiStateView multiStateView;

    public static PaymentMethodSelectionFragment newInstance(UserData profile) {
        PaymentMethodSelectionFragment result = new PaymentMethodSelectionFragment();
        // The argument layout is owned by PaymentMethodSelectionViewState, the same class that
        // reads it back in onCreateView.
        result.setArguments(PaymentMethodSelectionViewState.createArguments(profile));
        return result;
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_method_selection, container, false);
        // Views must be bound before the presenter starts, because it may call showProgress or
        // showUI, which use multiStateView.
        ButterKnife.bind(this, view);
        // The view state is initialised before presenter.onCreateView so the presenter sees either
        // the original arguments or the restored state.
        presenter.getViewState().init(getArguments(), savedInstanceState);
        presenter.onCreateView();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's view state writes itself into outState, to be read back by init in the
        // next onCreateView.
        presenter.getViewState().saveInstanceState(outState);
    }

    @OnClick(R.id.btn_setup_paypal)
    public void btnSetupPaypalClicked() {
        presenter.onSetupPaypalClicked();
    }

    @OnClick(R.id.btn_setup_check)
    public void btnSetupCheckClicked() {
        presenter.onSetupCheckClicked();
    }

    @Override
    public void showProgress() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void showUI() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void showPaypalSetupActivity(UserData profile) {
        showSetupActivity(PaypalSetupActivity.class, profile);
    }

    @Override
    public void showCheckSetupActivity(UserData profile) {
        showSetupActivity(CheckSetupActivity.class, profile);
    }

    private void showSetupActivity(Class<? extends Activity> activityClass, UserData profile) {
        Intent intent = new Intent(getContext(), activityClass);
        intent.putExtra("user_data", profile);
        // The request is started from the host activity, so result code 2 arrives in that
        // activity's onActivityResult, not in this fragment.
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the views are still attached, so it can stop work
        // that would update them.
        presenter.onDestroy();
        super.onDestroyView();
    }
}
