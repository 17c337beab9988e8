/*
 * Sign-up screen that collects email, password, zip code, birthday, gender, referral code and a
 * beverage-professional flag, and hands validation and account creation to an injected
 * SignUpPresenter. The presenter is used from onCreate onward, when it receives the optional
 * FBLoginRequest from the arguments. onCreateView binds and configures the views, then calls
 * presenter.onViewCreated. From then on the presenter drives the screen through the SignUpView
 * methods: field visibility, a preset birthday, the loading dialog, error messages and the final
 * navigation. The keyboard's next action moves to the next visible field, and done on the referral
 * code submits like the create button.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.presenter.SignUpPresenter;
import com.welmerix.bevrageapp.ui.util.Spans;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.ui.widget.DateEditText;
import com.welmerix.bevrageapp.ui.widget.PopupEditText;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.SignUpView;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Date;

import javax.inject.Inject;

public class SignUpFragment extends AuthFragment implements SignUpView {

    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.et_zip_code) EditText etZipCode;
    @BindView(R.id.et_birthday) DateEditText etBirthday;
    @BindView(R.id.et_gender) PopupEditText etGender;
    @BindView(R.id.et_referral_code) EditText etReferralCode;
    @BindView(R.id.lay_beverage_professional) View layBeverageProfessional;
    @BindView(R.id.cb_beverage_professional) CheckBox cbBevProfessional;
    @BindView(R.id.tv_beverage_professional_hint) TextView tvBeverageProfessionalHint;
    @BindView(R.id.sign_up_terms_message) TextView tvTerms;
    @BindView(R.id.bev_toolbar) BevToolbar toolbar;

    /**
     * Filled through injectComponent, and it must be set before onCreate runs because onCreate
     * calls it.
     */
    @Inject SignUpPresenter presenter;

    /**
     * Holds the dialog from the last setLoading(true), so setLoading(false) hides that same one; a
     * second true call replaces the reference.
     */
    private Dialog progressDialog;

    // ----- FACTORY METHODS ----- //

    public static SignUpFragment newInstance(FBLoginRequest data) {
        Bundle args = new Bundle();
        // The fb_data key must match the one read in onCreate.
        args.putParcelable("fb_data", data);
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SignUpFragment newInstance() {
        // An empty Bundle is still set, so getArguments() in onCreate is non-null and
        // getParcelable returns null for the missing fb_data key.
        Bundle args = new Bundle();
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ----- LIFECYCLE PART ----- //

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setLightStatusBarColor(true);
        FBLoginRequest fbData = getArguments().getParcelable("fb_data");
        // The presenter gets the localized unspecified-gender label together with fbData, which is
        // null for the no-argument factory.
        presenter.setArguments(fbData, getContext().getString(R.string.gender_unspecified));
    }

    // ----- FRAGMENT PART ----- //

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // setupViews reads the bound fields, so binding must come first.
        ButterKnife.bind(this, view);
        setupViews();
        // The presenter is told only after the views are configured, so any SignUpView calls it
        // makes find ready views.
        presenter.onViewCreated();
        return view;
    }

    private void setupViews() {
        toolbar.setBackButtonClickListener(v -> transactionCallback.onBackPressed());

        // A tap anywhere on the row toggles the checkbox, not only a tap on the box itself.
        layBeverageProfessional.setOnClickListener(v -> cbBevProfessional.setChecked(!cbBevProfessional.isChecked()));

        tvBeverageProfessionalHint.setOnClickListener(v -> {
            // The keyboard is hidden before the explanatory dialog opens.
            UIUtils.hideKeyboard(getActivity());
            Dialogs.showSimpleDialog(getContext(), R.string.what_is_beverage_professional_message);
        });

        int linkColor = ContextCompat.getColor(getActivity(), R.color.signup_links);
        SpannableString termsMessage = new SpannableString(getString(R.string.sign_up_terms_message));
        // The terms and privacy phrases inside the message become colored links, each opening its
        // own support page.
        Spans.clickableColoredSpan(termsMessage, getString(R.string.sign_up_terms_and_conditions), linkColor,
                () -> UIUtils.openSupportPage(getActivity(), UIUtils.SupportPage.TERMS));
        Spans.clickableColoredSpan(termsMessage, getString(R.string.sign_up_privacy_policy), linkColor,
                () -> UIUtils.openSupportPage(getActivity(), UIUtils.SupportPage.POLICY));

        tvTerms.setText(termsMessage);
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // removes the default pressed-link background.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvTerms.setHighlightColor(Color.TRANSPARENT);

        // After a date is picked, focus moves to the gender popup if it is shown (posted 200 ms
        // later), otherwise to the referral code with the keyboard toggled.
        etBirthday.setOnDateSelectedListener((year, month, day) -> {
            if (etGender.isShown())
                etGender.postDelayed(() -> etGender.showPopup(), 200);
            else {
                etReferralCode.requestFocus();
                UIUtils.toggleKeyboard(getContext());
            }

        });

        etGender.setNextFocusView(etReferralCode, true);
        // Each menu item id sets a fixed label, an unknown id leaves the text unchanged, and every
        // click is reported as handled.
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
                default:
                    break;
            }
            return true;
        });

        // Prefills a referral code stored under referral_code_for_next_sign_up, or empty text when
        // none is stored, with the cursor placed after it.
        UIUtils.setTextWithCursorAtEnd(etReferralCode, Prefs.getString("referral_code_for_next_sign_up", ""));
        UIUtils.allowUpperCaseOnly(etReferralCode, 20);
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.et_email)
    boolean emailActionPerformed(int actionId) {
        // Only IME_ACTION_NEXT is handled. Returning false for other actions leaves them to the
        // system. For example, if the presenter hid password and zip code, next from email opens
        // the birthday picker directly.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            etEmail.clearFocus();
            if (etPassword.isShown())
                etPassword.requestFocus();
            else if (etZipCode.isShown())
                etZipCode.requestFocus();
            else if (etBirthday.isShown())
                etBirthday.show();
            else if (etGender.isShown())
                etGender.showPopup();
            else if (etReferralCode.isShown())
                etReferralCode.requestFocus();
            // True is returned even when no later field is shown, so the action is still consumed
            // and focus simply leaves the email field.
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.et_zip_code)
    boolean zipCodeActionPerformed(int actionId) {
        // Same chain as the email handler, starting after the zip code, so hidden fields are
        // skipped through isShown.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            etZipCode.clearFocus();
            if (etBirthday.isShown())
                etBirthday.show();
            else if (etGender.isShown())
                etGender.showPopup();
            else if (etReferralCode.isShown())
                etReferralCode.requestFocus();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.et_referral_code)
    boolean refCodeActionPerformed(int actionId) {
        // Done on the last field submits the form, like the create button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onCreateAccountClick();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_create)
    void onCreateAccountClick() {
        // The keyboard is hidden before the presenter starts, so it does not cover the progress or
        // error dialogs.
        UIUtils.hideKeyboard(getActivity());
        presenter.onCreateAccountClicked();
    }

    // ----- MVP VIEW PART ----- //

    @Override
    public Date getBirthday() {
        return etBirthday.getDate();
    }

    @Override
    public String getGender() {
        // PopupEditText's getText already yields a String here, so no toString is needed.
        return etGender.getText();
    }

    @Override
    public String getReferralCode() {
        return etReferralCode.getText().toString();
    }

    @Override
    public String getEmail() {
        return etEmail.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getZipCode() {
        return etZipCode.getText().toString();
    }

    @Override
    public boolean isBeverageProfessionalChecked() {
        return cbBevProfessional.isChecked();
    }

    @Override
    public void setEmailVisible(boolean isVisible) {
        // GONE rather than INVISIBLE makes isShown false, which the next-action chains rely on to
        // skip the field.
        etEmail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPasswordVisible(boolean isVisible) {
        etPassword.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGenderVisible(boolean isVisible) {
        etGender.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setZipCodeVisible(boolean isVisible) {
        etZipCode.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBirthdayVisible(boolean isVisible) {
        etBirthday.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBirthday(int year, int month, int date) {
        etBirthday.setDate(year, month, date);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Hiding uses whatever dialog the last true call stored.
        if (isLoading)
            progressDialog = Dialogs.showProgressDialog(getContext(), R.string.sign_up_progress_title);
        else
            Dialogs.hide(progressDialog);
    }

    @Override
    public void showSimpleMessage(int messageResId) {
        showDialog(messageResId);
    }

    @Override
    public void onEmptyEmail() {
        showDialog(R.string.empty_email);
    }

    @Override
    public void onInvalidEmail() {
        showDialog(R.string.invalid_email);
    }

    @Override
    public void onInvalidPasswordLength() {
        showDialog(R.string.invalid_password_length_message);
    }

    @Override
    public void onInvalidZipCode() {
        // Unlike the other validation errors, this dialog also passes a location icon.
        Dialogs.showSimpleDialog(getContext(), R.string.sign_up_invalid_zip, R.drawable.ic_dialog_location);
    }

    @Override
    public void onInvalidZipCodeLength() {
        showDialog(R.string.invalid_zip_code_message);
    }

    @Override
    public void onInvalidBirthdate() {
        showDialog(R.string.error_too_young);
    }

    @Override
    public void onInvalidReferralCode() {
        showDialog(R.string.sign_up_invalid_referral_code);
    }

    @Override
    public void onErrorUserExists() {
        showDialog(R.string.account_already_exists);
    }

    @Override
    public void onUnknownError() {
        // Unknown errors show a long Toast instead of a dialog.
        Toast.makeText(getActivity(), R.string.unknown_error_try_again, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginFinish(boolean openBeverageProfessionalPage, UserData userData) {
        // The beverage-professional info page receives the returned userData, and otherwise the
        // host is told that login finished.
        if (openBeverageProfessionalPage)
            transactionCallback.open(BeverageIndustryInfoFragment.newInstance(userData));
        else
            transactionCallback.onLoginFinish();
    }

    // ----- HELPER PART ----- //

    private void showDialog(int resId) {
        Dialogs.showSimpleDialog(getContext(), resId);
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped first, while this fragment's views still exist, and then the
        // base class tears down the view.
        presenter.onDestroy();
        super.onDestroyView();
    }

}
