/*
 * Form for being paid by mailed check, built on hooks that the PaymentMethodSetupActivity base
 * declares abstract: the layout, the presenter, this view, filling fields from UserData, and
 * writing them back on save. The state is picked from a list rather than typed. Tapping the state
 * overlay or pressing Next in the city field opens that list, and the choice is placed into the
 * state field with the zip field as the next target. Pressing Done in the zip field calls save().
 * The presenter reports failed checks through the callbacks at the end, and each of them shows a
 * validation message.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.MailCheckAddress;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.presenter.CheckSetupPresenter;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.CheckSetupView;
import com.welmerix.bevrageapp.view.PaymentMethodSetupView;

import java.util.Arrays;

import javax.inject.Inject;

public class CheckSetupActivity extends PaymentMethodSetupActivity implements CheckSetupView {

    @BindView(R.id.et_full_name) EditText etFullName;
    @BindView(R.id.et_address_1) EditText etAddress1;
    @BindView(R.id.et_address_2) EditText etAddress2;
    @BindView(R.id.et_city) EditText etCity;
    @BindView(R.id.et_state) EditText etState;
    /**
     * Clickable view that opens the state list; it is disabled while that list is open so repeated
     * taps do not stack dialogs.
     */
    @BindView(R.id.lay_state_overlay) View layStateOverlay;
    @BindView(R.id.et_zip) EditText etZip;

    /**
     * Filled by injectComponent and handed to the base class through getPresenter.
     */
    @Inject CheckSetupPresenter presenter;

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    /*-----------------------------------*
     * Abstract PaymentMethodSetup methods
     *------------------------------------*/
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_check_setup);
    }

    @Override
    protected CheckSetupPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected PaymentMethodSetupView getView() {
        return this;
    }

    @Override
    protected void setupViews(UserData userData) {
        setToolbarButtonAsUpEnabled();

        // Each stored value is copied only when non-null, so a user with no saved check details
        // starts with empty fields; the text fields get the cursor at the end of the text.
        if (userData.mailCheckFullName != null) {
            UIUtils.setTextWithCursorAtEnd(etFullName, userData.mailCheckFullName);
        }

        MailCheckAddress address = userData.mailCheckAddress;
        if (address != null) {
            if (address.address1 != null) {
                UIUtils.setTextWithCursorAtEnd(etAddress1, address.address1);
            }
            if (address.address2 != null) {
                UIUtils.setTextWithCursorAtEnd(etAddress2, address.address2);
            }
            if (address.city != null) {
                UIUtils.setTextWithCursorAtEnd(etCity, address.city);
            }
            if (address.state != null) {
                etState.setText(address.state);
            }
            if (address.postalCode != null) {
                UIUtils.setTextWithCursorAtEnd(etZip, address.postalCode);
            }
        }

        layStateOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStatePopup();
            }
        });
    }

    @OnEditorAction(R.id.et_city)
    boolean cityNextPressed(int actionId) {
        // Only Next opens the state list; any other action returns false so the editor's own
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Focus leaves the city field before the list opens.
            etCity.clearFocus();
            showStatePopup();
            return true;
        }
        return false;
    }

    private void showStatePopup() {
        // The overlay stays disabled until the dialog's dismiss listener re-enables it, which
        // blocks a second dialog from overlay taps while one is showing.
        layStateOverlay.setEnabled(false);
        // The keyboard is hidden so it does not stay up over the list.
        UIUtils.hideKeyboard(this);

        // Options come from the us_states string array, and the chosen entry comes back as an
        // Object, hence the String cast below.
        Dialog dialog = Dialogs.showOptionDialog(this, getString(R.string.check_state_dialog_title),
                Arrays.asList(getResources().getStringArray(R.array.us_states)),
                new Dialogs.OptionSelectedListener() {
                    @Override
                    public void onOptionSelected(Object option) {
                        // The chosen state goes into etState, with etZip passed as the following
                        // field, and the keyboard is then toggled back after being hidden for the
                        // list.
                        UIUtils.setTextAfterAnimation(etState, (String) option, etZip);
                        UIUtils.toggleKeyboard(CheckSetupActivity.this);
                    }
                });
        // A dialog's dismiss listener runs whether an option was chosen or the dialog was
        // cancelled, so the overlay is re-enabled in both cases.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                layStateOverlay.setEnabled(true);
            }
        });
    }

    @Override
    protected String getProgressDescription() {
        return getString(R.string.check_saving_description);
    }

    @Override
    protected String getErrorDescription() {
        return getString(R.string.check_save_error);
    }

    @Override
    protected void updateUserData(UserData userData) {
        // Replaces any existing address with a new MailCheckAddress built from the current field
        // text, so blank fields are saved as blank text rather than null.
        userData.mailCheckFullName = etFullName.getText().toString();
        userData.mailCheckAddress = new MailCheckAddress();
        userData.mailCheckAddress.address1 = etAddress1.getText().toString();
        userData.mailCheckAddress.address2 = etAddress2.getText().toString();
        userData.mailCheckAddress.city = etCity.getText().toString();
        userData.mailCheckAddress.state = etState.getText().toString();
        userData.mailCheckAddress.postalCode = etZip.getText().toString();
        // A fixed address type of 2 is written on every save from this screen.
        userData.mailCheckAddress.addressType = 2;

        // Check becomes the selected payment method in the same UserData that carries the address.
        userData.setPaymentMethod(UserData.PaymentMethod.CHECK);
    }


    @OnEditorAction(R.id.et_zip)
    boolean zipDonePressed(int actionId) {
        // Only Done triggers save(); other actions return false and are left to the editor.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            save();
            return true;
        }

        return false;
    }

    /*---------------------------*
     * Presenter callback methods
     *---------------------------*/

    @Override
    public void onEmptyFullName() {
        // Each callback maps one failed check to its message string through the inherited
        // showValidationError.
        showValidationError(R.string.check_setup_error_full_name_empty);
    }

    @Override
    public void onEmptyAddress1() {
        showValidationError(R.string.check_setup_error_address_empty);
    }

    @Override
    public void onEmptyCity() {
        showValidationError(R.string.check_setup_error_city_empty);
    }

    @Override
    public void onEmptyState() {
        showValidationError(R.string.check_setup_error_state_empty);
    }

    @Override
    public void onInvalidZip() {
        showValidationError(R.string.invalid_zip_code_message);
    }
}
