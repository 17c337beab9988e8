/*
 * Shows the invite-friends screen: a referral message, a share button, an editable promo code
 * field and a blocker shown to users who are not logged in. The fragment acts as a passive view
 * for InviteFriendsPresenter. It forwards lifecycle events, promo-field saves and auth results to
 * the presenter. The presenter calls back through the InviteFriendsView methods to update the
 * field, show dialogs or switch the multi-state layout. Dependencies arrive through
 * injectComponent, and the views are filled through the @BindView fields.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.presenter.InviteFriendsPresenter;
import com.welmerix.bevrageapp.ui.activity.SupportEmailActivity;
import com.welmerix.bevrageapp.ui.dialog.CommonDialog;
import com.welmerix.bevrageapp.ui.widget.BlockerAuthView;
import com.welmerix.bevrageapp.ui.widget.PromoCodeField;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.ShareFlowFactory;
import com.welmerix.bevrageapp.view.InviteFriendsView;
import com.kennyc.view.MultiStateView;
import com.localytics.android.Localytics;

import javax.inject.Inject;

public class InviteFriendsFragment extends HomeFragment implements InviteFriendsView {

    @Inject InviteFriendsPresenter presenter;
    @Inject ShareFlowFactory shareFlowFactory;

    @BindView(R.id.multi_state_view) MultiStateView multiStateView;
    @BindView(R.id.tv_description_2) TextView tvDescription2;
    @BindView(R.id.btn_share) Button btnShare; 
    @BindView(R.id.blocker_auth_view) BlockerAuthView blockerAuthView;
    @BindView(R.id.promo_code_field) PromoCodeField promoCodeField;

    /**
     * Holds the dialog shown while a code save runs, so a later setSaveCodeLoading(false) can hide
     * it; a second true without a false in between replaces this reference.
     */
    private Dialog progressDialog;

    public static HomeFragment newInstance() {
        return new InviteFriendsFragment();
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void onViewCreated() {
        presenter.onViewCreated();
    }

    @Override
    protected void setupViews() {
        // Each save from the promo field is passed straight to presenter.saveCode.
        promoCodeField.setOnSaveListener(presenter::saveCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_friends;
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the base class tears the view down, while the bound
        // views are still set.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 that came back as RESULT_OK makes the presenter recheck
        // the auth state; cancelled results and other request codes are ignored here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.onAuthStateUpdated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Localytics.tagScreen("Invite Friends");
    }

    @OnClick(R.id.btn_share) public void btnShareClicked() {
        shareFlowFactory.shareApplication(getActivity(), btnShare);
    }

    @Override
    public void setInitialCode(String initialCode) {
        promoCodeField.setInitialCode(initialCode);
    }

    @Override
    public void setPromoFieldStateActive(boolean isActive, boolean toggleKeyboard) {
        promoCodeField.setStateActive(isActive, toggleKeyboard);
    }

    @Override
    public void showUpdateCodeFailed() {
        Dialogs.showSimpleDialog(getContext(), R.string.invite_friends_save_failed);
    }

    @Override
    public void onUpdateCodeSuccess(String code) {
        // After a successful save, the new code becomes the field's initial value and the field
        // leaves its active state. A long snackbar is then anchored on multiStateView.
        promoCodeField.setInitialCode(code);
        promoCodeField.setStateActive(false);

        Snackbar.make(multiStateView, R.string.invite_friends_save_success, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onInvalidCode() {
        // When the invalid-code dialog is dismissed, the field returns to its active state so the
        // code can be edited again.
        Dialogs.setOnDismissListener(Dialogs.showSimpleDialog(getContext(), R.string.invite_friends_invalid_code),
                d -> promoCodeField.setStateActive(true));
    }

    @Override
    public void onChangeLimitExceeded() {
        // The field is reset before the limit dialog appears. The dialog's extra button closes it
        // and opens the support email screen.
        promoCodeField.reset();
        CommonDialog dialog = Dialogs.showSimpleDialog(getContext(), R.string.invite_friends_change_code_limit_exceeded);
        dialog.setAdditionalButton(R.string.contact_support_email, v -> {
            dialog.dismiss();
            SupportEmailActivity.start(getContext());
        });
    }

    @Override
    public void onRewardMessageLoaded(String message) {
        setReferralMessage(message);
    }

    @Override
    public void setUserLogged(boolean isLoggedIn) {
        // The auth blocker is hidden for logged-in users and shown for everyone else.
        blockerAuthView.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPromoCode(String promoCode) {
        promoCodeField.setCode(promoCode);
    }

    @Override public void setStateLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override public void setSaveCodeLoading(boolean loading) {
        // A true value shows a new progress dialog and keeps it; a false value hides the last one
        // kept.
        if (loading) {
            progressDialog = Dialogs.showProgressDialog(getContext(), R.string.invite_friends_save_progress_title, R.string.invite_friends_save_progress_content);
        } else {
            Dialogs.hide(progressDialog);
        }
    }

    @Override
    public void setReferralMessage(String message) {
        tvDescription2.setText(message);
        // Setting the message also switches multiStateView to its content state. This is the
        // counterpart of setStateLoading, and it is how onRewardMessageLoaded ends the loading
        // view.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }
}
