/*
 * PayPal version of the payment-method setup screen, with an email field and a confirm-email
 * field. setupViews pre-fills the email from the copied user data, and at save updateUserData
 * writes the typed email into the copy and marks the method as PayPal. A save starts from the save
 * button or from the Done action on the confirm-email field. Validation outcomes reported through
 * the view callbacks each show a dialog with a fixed message. A server error that flags the PayPal
 * email shows as an invalid email.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.presenter.PaypalSetupPresenter;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.PaymentMethodSetupView;
import com.welmerix.bevrageapp.view.PaypalSetupView;

import javax.inject.Inject;

public class PaypalSetupActivity extends PaymentMethodSetupActivity implements PaypalSetupView {
    /**
     * Filled by component.inject in injectComponent; getPresenter hands this same instance to the
     * base class.
     */
    @Inject
    PaypalSetupPresenter presenter;

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_confirm_email)
    EditText etConfirmEmail;

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_paypal_setup);
    }

    @Override
    protected PaypalSetupPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected PaymentMethodSetupView getView() {
        return this;
    }

    @Override
    protected void setupViews(@NonNull UserData userData) {
        setToolbarButtonAsUpEnabled();
        // Pre-fills only when an email is stored; the confirm field always starts empty.
        if (userData.paypalEmail != null) {
            UIUtils.setTextWithCursorAtEnd(etEmail, userData.paypalEmail);
        }
    }

    @Override
    protected String getProgressDescription() {
        return getString(R.string.paypal_saving_description);
    }

    @Override
    protected String getErrorDescription() {
        return getString(R.string.paypal_save_error);
    }

    @Override
    public String getConfirmEmail() {
        // Exposed through PaypalSetupView; the confirm text is never written into userData.
        return etConfirmEmail.getText().toString();
    }

    @Override
    protected void updateUserData(@NonNull UserData userData) {
        // Only the first email field is stored, and the method is forced to PAYPAL on every save.
        userData.paypalEmail = etEmail.getText().toString();
        userData.setPaymentMethod(UserData.PaymentMethod.PAYPAL);
    }

    @OnEditorAction(R.id.et_confirm_email)
    boolean emailDonePressed(int actionId) {
        boolean handled = false;
        // Only the Done action saves; any other action returns false so the system handles it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            save();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onEmptyEmail() {
        showValidationError(R.string.empty_email);
    }

    @Override
    public void onInvalidEmail() {
        showValidationError(R.string.invalid_email);
    }

    @Override
    public void onEmailConfirmationFailed() {
        showValidationError(R.string.paypal_email_confirmation_failed);
    }

    @Override
    public void onSaveError(@Nullable ServerError error) {
        // If the error lists "model.PaypalEmail" among its invalid fields, the user sees the
        // invalid-email message; a null error or any other error gets the generic save-error
        // dialog.
        if (error != null && error.invalidFields.contains("model.PaypalEmail")) {
            onInvalidEmail();
        } else {
            super.onSaveError(error);
        }
    }
}
