/*
 * Email entry screen of the password reset flow. Submitting, by the Done key or the button, hides
 * the keyboard and hands the trimmed text to ResetPasswordPresenter. The presenter reports back
 * through the ResetPasswordView callbacks: loading start and end, one dialog per rejected email
 * case, a snackbar for other errors, or navigation to ChangePasswordFragment.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.presenter.ResetPasswordPresenter;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.ResetPasswordView;

import javax.inject.Inject;

/**
 * Asks for the account email and requests a reset code for it. On success the change password
 * screen opens for that email.
 */
public class ResetPasswordFragment extends AuthFragment implements ResetPasswordView {

    /**
     * Argument key for the email that prefills the field.
     */
    private static final String RESET_EMAIL_KEY = "reset_email";

    @Inject
    ResetPasswordPresenter presenter;

    private EditText etEmail;

    /**
     * Only the most recent dialog from onLoadingStarted is held, so only that one is closed later.
     */
    private Dialog progressDialog;

    public static ResetPasswordFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString(RESET_EMAIL_KEY, email);

        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies to the whole activity window, so the layout resizes above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setLightStatusBarColor(true);

        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        BevToolbar toolbar = (BevToolbar) view.findViewById(R.id.bev_toolbar);
        etEmail = (EditText) view.findViewById(R.id.et_email);

        toolbar.setBackButtonClickListener(v -> transactionCallback.onBackPressed());
        // Only a fresh view is prefilled; a recreated one keeps what the user typed.
        if (savedInstanceState == null) {
            // A missing or null email argument gives an empty field; the cursor goes after the
            // text so typing continues from it.
            UIUtils.setTextWithCursorAtEnd(etEmail, getArguments().getString(RESET_EMAIL_KEY, ""));
        }
        // Only the Done action submits and is consumed; returning false for other actions leaves
        // them to default handling.
        etEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSubmitClick();
                return true;
            }
            return false;
        });
        view.findViewById(R.id.btn_submit_reset).setOnClickListener(v -> onSubmitClick());

        return view;
    }

    final void onSubmitClick() {
        UIUtils.hideKeyboard(getActivity());
        presenter.onEmailSubmit(etEmail.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        // The presenter hears of the teardown before the dialog is closed and the view goes away.
        presenter.onDestroy();
        Dialogs.hide(progressDialog);
        super.onDestroyView();
    }

    @Override
    public void onOpenChangePasswordPage(String email) {
        // The email comes from the presenter's call rather than being read from the field here.
        transactionCallback.open(ChangePasswordFragment.newInstance(email));
    }

    @Override
    public void onLoadingStarted() {
        progressDialog = Dialogs.showProgressDialog(getContext());
    }

    @Override
    public void onLoadingFinished() {
        Dialogs.hide(progressDialog);
    }

    @Override
    public void onEmptyEmail() {
        Dialogs.showSimpleDialog(getContext(), R.string.empty_email);
    }

    @Override
    public void onInvalidEmail() {
        Dialogs.showSimpleDialog(getContext(), R.string.invalid_email);
    }

    @Override
    public void onIncorrectEmail() {
        Dialogs.showSimpleDialog(getContext(), R.string.reset_password_unknown_email);
    }

    @Override
    public void onResetFbEmailForbidden() {
        Dialogs.showSimpleDialog(getContext(), R.string.reset_password_facebook_account);
    }

    @Override
    public void onUnknownError() {
        // Unlike the email cases, which open a dialog, an unknown error shows a snackbar.
        UIUtils.showSnack(getActivity(), R.string.unknown_error_try_again);
    }
}
