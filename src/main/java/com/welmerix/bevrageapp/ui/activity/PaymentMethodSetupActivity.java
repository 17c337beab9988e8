/*
 * Base screen for entering one payment method. It copies the user data from the launching intent,
 * lets a subclass fill the form from that copy, and on save lets the subclass write the form back
 * into the copy before passing it to the presenter. The presenter answers through the view
 * callbacks: a progress dialog, success (which returns the updated user data as the activity
 * result and closes), or error dialogs. If the intent allows it, the change-method button opens a
 * selection screen with request code 2, and an OK result from that screen also closes this one.
 * Subclasses supply the layout, presenter, texts and the fill and update steps.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.presenter.PaymentMethodSetupPresenter;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.ParcelableUtils;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.PaymentMethodSetupView;

public abstract class PaymentMethodSetupActivity<T extends PaymentMethodSetupView>
        extends ToolbarActivity
        implements PaymentMethodSetupView {
    /**
     * Nullable because some layouts leave the button out, and the binder looks it up as optional.
     */
    @Nullable
    @BindView(R.id.btn_change_method)
    Button btnChangeMethod;

    /**
     * Assigned at the end of onCreate; onDestroy and every click handler dereference it.
     */
    private PaymentMethodSetupPresenter<T> presenter;

    /**
     * Working copy edited by the form, while the intent extra keeps the values the screen was
     * opened with.
     */
    private UserData userData;

    /**
     * Kept so hideLoading dismisses the dialog that showLoading last created; it is null until the
     * first showLoading.
     */
    private Dialog progressDialog;

    protected abstract T getView();

    protected abstract String getProgressDescription();

    protected abstract String getErrorDescription();

    protected abstract void setContentView();

    @NonNull
    protected abstract PaymentMethodSetupPresenter<T> getPresenter();

    /**
     * Called from onCreate() once the views are bound, passes a deep copy of user data
     * such that it is safe to modify in activity methods.
     */
    protected abstract void setupViews(@NonNull UserData userData);

    /**
     * Writes the current form input into the given copy; save calls it first each time.
     */
    protected abstract void updateUserData(@NonNull UserData userData);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied before the layout is set, so setupViews and every later updateUserData act on
        // this one instance.
        userData = ParcelableUtils.immediateDeepCopy(getOriginalUserData());

        setContentView();
        ButterKnife.bind(this);
        // The button stays visible only when the intent sets allow_change_payment to true; a
        // missing extra defaults to false and hides it.
        if (btnChangeMethod != null && !getIntent().getBooleanExtra("allow_change_payment", false)) {
            btnChangeMethod.setVisibility(View.GONE);
        }
        setupViews(userData);

        presenter = getPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches openPaymentMethodSelection. An OK result there makes this screen
        // return OK with no data and close, while a cancel or another code leaves it open.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Optional
    @OnClick(R.id.btn_change_method)
    public void btnChangeMethodClicked() {
        presenter.onChangeMethodClicked();
    }

    @Override
    public void openPaymentMethodSelection() {
        Intent intent = new Intent(this, PaymentMethodSelectionActivity.class);
        // Sends the original intent extra, not the edited copy, so unsaved form edits do not
        // travel to the selection screen.
        intent.putExtra("user_data", getOriginalUserData());
        startActivityForResult(intent, 2);
    }

    @Optional
    @OnClick(R.id.btn_save)
    public void btnSaveClicked() {
        save();
    }

    /**
     * Final, so every save path (the button, or a subclass shortcut) runs the same order: copy
     * form into userData, hide the keyboard, hand userData to the presenter.
     */
    protected final void save() {
        updateUserData(userData);
        UIUtils.hideKeyboard(this);
        presenter.trySave(userData);
    }

    @Override
    public UserData.PaymentMethod getPaymentMethod() {
        // Answers from the working copy, so after updateUserData it reports the method the
        // subclass set.
        return userData.getPaymentMethod();
    }

    @Override
    public void onSaveSuccess(UserData updatedUserData) {
        // The result carries the presenter's updated data under user_data, the same key this
        // screen reads its input from.
        Intent intent = new Intent();
        intent.putExtra("user_data", updatedUserData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideLoading() {
        Dialogs.hide(progressDialog);
    }

    @Override
    public void showLoading() {
        progressDialog = Dialogs.showProgressDialog(
                this, getString(R.string.payment_method_button_saving), getProgressDescription());
    }

    @Override
    public void onSaveError(ServerError error) {
        // The ServerError is ignored here; subclasses can inspect it before falling back to this
        // generic message.
        Dialogs.showSimpleDialog(this, getErrorDescription());
    }

    @Override
    public void onEmailExists() {
        Dialogs.showSimpleDialog(this, R.string.paypal_email_already_exists);
    }

    protected void showValidationError(@StringRes int error) {
        Dialogs.showSimpleDialog(this, getString(error));
    }

    protected void showValidationError(String error) {
        Dialogs.showSimpleDialog(this, error);
    }

    /**
     * Source of both the initial working copy and the data passed to the selection screen.
     */
    private UserData getOriginalUserData() {
        return getIntent().getParcelableExtra("user_data");
    }
}
