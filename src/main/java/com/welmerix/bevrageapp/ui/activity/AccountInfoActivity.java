/*
 * Shows and edits the signed-in user's account details. After binding the views, setupViews checks
 * the login state. When logged in, it hides the blocker view and starts a profile load through the
 * presenter. Otherwise the blocker stays visible until a result with request code 1 and RESULT_OK
 * triggers the check again. The AccountInfoView callbacks fill the form from the loaded UserData
 * and switch the multi-state view. On save, the form is written back into that same UserData
 * object and passed to the presenter. A passwordTouched flag keeps the placeholder password mask
 * from being stored as the password until the user has focused or edited that field.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.presenter.AccountInfoPresenter;
import com.welmerix.bevrageapp.ui.util.Spans;
import com.welmerix.bevrageapp.ui.widget.BlockerAuthView;
import com.welmerix.bevrageapp.ui.widget.DateEditText;
import com.welmerix.bevrageapp.ui.widget.PopupEditText;
import com.welmerix.bevrageapp.ui.widget.SimpleTextWatcher;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.AccountInfoView;
import com.kennyc.view.MultiStateView;

import java.util.Date;

import javax.inject.Inject;

public class AccountInfoActivity extends ToolbarActivity implements AccountInfoView {
    private static final String KEY_USER_DATA = "userData";
    private static final String KEY_PASSWORD_TOUCHED = "passwordTouched";

    @Inject AccountInfoPresenter presenter;
    @Inject UserManager userManager;

    @BindView(R.id.multi_state_view) MultiStateView multiStateView;
    @BindView(R.id.lay_pro_fields) View layProFields;
    @BindView(R.id.tv_error_text) TextView tvErrorText;
    @BindView(R.id.btn_error) Button btnError;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.et_zip_code) EditText etZipCode;
    @BindView(R.id.et_birthday) DateEditText etBirthday;
    @BindView(R.id.et_gender) PopupEditText etGender;

    @BindView(R.id.il_referral_code) TextInputLayout ilReferralCode;
    @BindView(R.id.et_referral_code) EditText etReferralCode;

    @BindView(R.id.et_first_name) EditText etFirstName;
    @BindView(R.id.et_last_name) EditText etLastName;
    @BindView(R.id.et_establishment) EditText etEstablishment;
    @BindView(R.id.et_favorite_drink) EditText etFavoriteDrink;
    @BindView(R.id.et_industry) PopupEditText etIndustry;
    @BindView(R.id.cb_beverage_professional) CheckBox cbBeverageProfessional;
    @BindView(R.id.tv_beverage_professional_hint) TextView tvBeverageProfessionalHint;

    @BindView(R.id.blocker_auth_view) BlockerAuthView blockerAuthView;

    private Dialog progressDialog;
    /**
     * The profile that was last loaded or restored. updateUserData writes the form into this
     * object, so it must be non-null before a save.
     */
    private UserData userData;
    /**
     * False while the password field shows only the placeholder mask. It becomes true on the first
     * focus or edit, and from then on the field's text is what gets stored.
     */
    private boolean passwordTouched;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored profile is used until a fresh load replaces it, and setupViews starts
            // that load again when the user is logged in.
            userData = savedInstanceState.getParcelable(KEY_USER_DATA);
        }

        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void injectComponent(final ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_USER_DATA, userData);
        // Both the profile and the password flag are saved. The flag is read back in
        // onRestoreInstanceState, not in onCreate.
        outState.putBoolean(KEY_PASSWORD_TOUCHED, passwordTouched);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // The fields' restored text and focus are no user interaction, so the mask or the typed
        // password stays.
        passwordTouched = true;
        super.onRestoreInstanceState(savedInstanceState);
        // The real flag is put back only after the views have restored their text. For example, it
        // is false again if the user never touched the field, so the mask is still cleared on
        // their first tap.
        passwordTouched = savedInstanceState.getBoolean(KEY_PASSWORD_TOUCHED);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 combined with RESULT_OK re-runs the login check; any other result
        // leaves the screen unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onAuthStateUpdated();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void startLoading() {
        // The loading state stays until onUserDataLoaded, showLoadProfileError or
        // showNoInternetError sets the content or error state.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadUserData();
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();

        // Setting IME action DONE on each text field lets onEditorAction close the keyboard and
        // drop focus when that key is pressed.
        etEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etZipCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFirstName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLastName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etEstablishment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFavoriteDrink.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The referral field stays hidden unless a loaded profile carries a used promo code.
        etReferralCode.setVisibility(View.GONE);

        // The mask is set before the focus and text listeners are attached, so this setText does
        // not count as user interaction.
        etPassword.setText("********");
        etPassword.setCompoundDrawables(null, null, null, null);
        // The first focus or the first edit clears the mask; onPasswordUserInteraction ignores
        // every later call.
        etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) onPasswordUserInteraction();
        });
        etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                onPasswordUserInteraction();
            }
        });

        // Picking a menu item writes its label into the field, and updateUserData later turns the
        // unspecified label into an empty gender.
        etGender.setMenu(R.menu.popup_gender, item -> {
            switch (item.getItemId()) {
                case R.id.popup_item_male:
                    etGender.setText(R.string.gender_male);
                    break;
                case R.id.popup_item_female:
                    etGender.setText(R.string.gender_female);
                    break;
                case R.id.popup_item_unspecified:
                    etGender.setText(R.string.gender_unspecified);
                    break;
            }
            return true;
        });

        // The industry label chosen here is written into userData only while the professional box
        // is checked.
        etIndustry.setMenu(R.menu.popup_industry_type, item -> {
            switch (item.getItemId()) {
                case R.id.popup_item_type_bars:
                    etIndustry.setText(R.string.bev_info_industry_type_bars);
                    break;
                case R.id.popup_item_type_stores:
                    etIndustry.setText(R.string.bev_info_industry_type_stores);
                    break;
                case R.id.popup_item_type_supplier:
                    etIndustry.setText(R.string.bev_info_industry_type_supplier);
                    break;
            }
            return true;
        });

        tvBeverageProfessionalHint.setOnClickListener(v -> {
            Dialogs.showSimpleDialog(this, R.string.what_is_beverage_professional_message);
        });

        btnError.setVisibility(View.VISIBLE);
        // The error state's button retries the same load from the start, including the loading
        // state.
        btnError.setOnClickListener(view -> startLoading());

        // Setup blocker message
        final int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        // Two parts of the help text become tappable in the accent colour: one starts
        // SupportEmailActivity, the other opens the FAQ support page.
        final SpannableString subMessage = new SpannableString(getString(R.string.need_help_contact_or_faq));
        Spans.clickableColoredSpan(
                subMessage,
                getString(R.string.need_help_contact_part),
                colorAccent,
                () -> SupportEmailActivity.start(this));
        Spans.clickableColoredSpan(
                subMessage,
                getString(R.string.need_help_faq_part),
                colorAccent,
                () -> UIUtils.openSupportPage(this, UIUtils.SupportPage.FAQ));
        blockerAuthView.setSubMessage(subMessage);

        // Runs last, so a load only starts once every view and listener above is set up.
        onAuthStateUpdated();
    }

    private void onPasswordUserInteraction() {
        if (!passwordTouched) {
            // The flag is set before setText("") because clearing the text fires the text watcher
            // again; with the flag already true, that nested call does nothing.
            passwordTouched = true;
            etPassword.setText("");
            etPassword.requestFocus();
            UIUtils.openKeyboard(this, etPassword);
        }
    }

    private void onAuthStateUpdated() {
        // Logged in: hide the blocker and load the profile. Logged out: show the blocker and load
        // nothing.
        if (userManager.isLoggedIn()) {
            blockerAuthView.setVisibility(View.GONE);
            startLoading();
        } else {
            blockerAuthView.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.cb_beverage_professional)
    public void beverageProfessionalCheckedChanged(final CompoundButton button, final boolean checked) {
        UIUtils.hideKeyboard(this);
        // The professional-only fields fade in when the box is checked and out when it is
        // unchecked; their text stays in the views either way.
        if (checked) UIUtils.fadeViewIn(layProFields);
        else UIUtils.fadeViewOut(layProFields);
    }

    @OnClick(R.id.btn_save)
    public void saveClicked() {
        save();
    }

    @OnEditorAction({R.id.et_email, R.id.et_password, R.id.et_zip_code, R.id.et_first_name, R.id.et_last_name,
            R.id.et_establishment, R.id.et_favorite_drink})
    boolean onEditorAction(final TextView view, final int actionId) {
        // Only the DONE action is consumed. Any other action returns false and keeps its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            UIUtils.hideKeyboard(this, view);
            view.clearFocus();
            return true;
        }
        return false;
    }

    private String getPassword() {
        // Returns null while the field is untouched, so the placeholder mask is never copied into
        // userData.password.
        if (!passwordTouched) return null;
        else return etPassword.getText().toString();
    }

    private void save() {
        updateUserData();
        UIUtils.hideKeyboard(this);
        // The presenter gets the same object that onUserDataLoaded stored, now holding the edited
        // values.
        presenter.updateProfile(userData);
    }

    private void updateUserData() {
        // The email is trimmed, while the postal code is taken exactly as typed.
        userData.email = etEmail.getText().toString().trim();
        userData.password = getPassword();
        userData.originalPostalCode = etZipCode.getText().toString();
        // An empty birthday field leaves the previously held date in place instead of clearing it.
        if (etBirthday.getDate() != null) userData.setBirthDate(etBirthday.getDate());
        String gender = etGender.getText();
        // For example, a field showing the unspecified label is saved as an empty gender, while a
        // field showing the male label is saved as that label's text.
        userData.gender = gender.equals(getString(R.string.gender_unspecified)) ? "" : gender;

        userData.isServiceIndustryProfessional = cbBeverageProfessional.isChecked();
        // With the box unchecked, the professional fields keep whatever userData held before, so
        // only the flag changes.
        if (cbBeverageProfessional.isChecked()) {
            userData.firstName = etFirstName.getText().toString();
            userData.lastName = etLastName.getText().toString();
            userData.serviceIndustryProfessionalEstablishment = etEstablishment.getText().toString();
            userData.serviceIndustryProfessionalFavoriteDrink = etFavoriteDrink.getText().toString();
            userData.industry = etIndustry.getText();
        }
    }

    // AccountInfoView methods

    @Override
    public void onUserDataLoaded(final UserData userData) {
        // Replaces any restored profile; later saves write into this object.
        this.userData = userData;

        // Only non-empty values overwrite the fields, so an empty value in the profile leaves
        // whatever text the field already has.
        if (!TextUtils.isEmpty(userData.email)) {
            UIUtils.setTextWithCursorAtEnd(etEmail, userData.email);
        }
        if (!TextUtils.isEmpty(userData.originalPostalCode)) {
            UIUtils.setTextWithCursorAtEnd(etZipCode, userData.originalPostalCode);
        }
        final Date date = userData.getBirthDate();
        if (date != null) {
            etBirthday.setDate(date);
        }
        if (!TextUtils.isEmpty(userData.gender)) {
            // A stored gender equal to the unknown label is shown as the unspecified label, which
            // updateUserData then saves as empty.
            etGender.setText(userData.gender.equals(getString(R.string.gender_unknown))
                    ? getString(R.string.gender_unspecified)
                    : userData.gender);
        }
        if (userData.isServiceIndustryProfessional) {
            // If this changes the state, it fires beverageProfessionalCheckedChanged, which fades
            // the professional fields in. The box is never unchecked here, so a non-professional
            // profile leaves it as it was.
            cbBeverageProfessional.setChecked(true);
            if (!TextUtils.isEmpty(userData.firstName)) {
                UIUtils.setTextWithCursorAtEnd(etFirstName, userData.firstName);
            }
            if (!TextUtils.isEmpty(userData.lastName)) {
                UIUtils.setTextWithCursorAtEnd(etLastName, userData.lastName);
            }
            if (!TextUtils.isEmpty(userData.serviceIndustryProfessionalEstablishment)) {
                UIUtils.setTextWithCursorAtEnd(etEstablishment, userData.serviceIndustryProfessionalEstablishment);
            }
            if (!TextUtils.isEmpty(userData.serviceIndustryProfessionalFavoriteDrink)) {
                UIUtils.setTextWithCursorAtEnd(etFavoriteDrink, userData.serviceIndustryProfessionalFavoriteDrink);
            }
            if (!TextUtils.isEmpty(userData.industry)) {
                etIndustry.setText(userData.industry);
            }
        }
        if (!TextUtils.isEmpty(userData.promoCodeUsed)) {
            // A used promo code is shown but disabled, and updateUserData never reads it back.
            etReferralCode.setVisibility(View.VISIBLE);
            ilReferralCode.setHint(getString(R.string.account_info_ref_code_hint));
            etReferralCode.setEnabled(false);
            etReferralCode.setText(userData.promoCodeUsed);
        }

        // Show the content after a short delay
        multiStateView.postDelayed(() -> multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT), 200);
    }

    @Override
    public void showLoadProfileError() {
        tvErrorText.setText(R.string.account_info_load_error);
        // Both load errors share the error state and its retry button; only the message text
        // differs.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void showNoInternetError() {
        tvErrorText.setText(R.string.short_offline_warning);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onUserDataSaved() {
        // A successful save closes the screen.
        finish();
    }

    @Override
    public void showSaveProfileError() {
        Dialogs.showSimpleDialog(this, R.string.account_info_save_error);
    }

    @Override
    public void onAccountExists() {
        Dialogs.showSimpleDialog(this, R.string.account_already_exists);
    }

    @Override
    public void onInvalidZipCode() {
        // Shows the same message as onInvalidZip.
        Dialogs.showSimpleDialog(this, R.string.invalid_zip_code_message);
    }

    @Override
    public void onEmptyEmail() {
        Dialogs.showSimpleDialog(this, R.string.empty_email);
    }

    @Override
    public void onInvalidEmail() {
        Dialogs.showSimpleDialog(this, R.string.invalid_email);
    }

    @Override
    public void onInvalidPassword() {
        Dialogs.showSimpleDialog(this, R.string.invalid_password_length_message);
    }

    @Override
    public void onInvalidBirthDate() {
        Dialogs.showSimpleDialog(this, R.string.error_too_young);
    }

    @Override
    public void onInvalidZip() {
        Dialogs.showSimpleDialog(this, R.string.invalid_zip_code_message);
    }

    @Override
    public void showLoading(final boolean isLoading) {
        if (isLoading) {
            // The dialog is kept so that a later showLoading(false) can hide it.
            progressDialog = Dialogs.showProgressDialog(
                    this,
                    getString(R.string.account_info_save_progress_title),
                    getString(R.string.account_info_save_progress_description));
        } else {
            Dialogs.hide(progressDialog);
        }
    }
}
