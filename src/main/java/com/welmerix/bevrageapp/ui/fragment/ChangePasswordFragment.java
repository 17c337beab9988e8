/*
 * Runs the screen where a user enters a reset code and a new password twice. It passes that input
 * to an injected ChangePasswordPresenter and renders the presenter's results. The email comes from
 * the arguments set by newInstance and is handed to the presenter in onCreate, so presenter must
 * already be injected when onCreate reads it after super.onCreate. onCreateView inflates and binds
 * the layout, then wires the code field so that both password fields stay disabled until the
 * presenter accepts the code length. The submit button, the Done action on the confirm field and
 * the resend link each call a presenter method, and the view-interface methods respond with
 * progress dialogs, error dialogs or snackbars.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.presenter.ChangePasswordPresenter;
import com.welmerix.bevrageapp.ui.util.Spans;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.ui.widget.SimpleTextWatcher;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.ChangePasswordView;

import javax.inject.Inject;

public class ChangePasswordFragment extends AuthFragment implements ChangePasswordView {

    /**
     * Key under which newInstance stores the email and onCreate reads it back.
     */
    private static final String RESET_EMAIL_KEY = "reset_email";
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_resend_code)
    TextView tvResendCode;

    @BindView(R.id.et_new_pass)
    EditText etNewPass;
    @BindView(R.id.et_new_pass_confirm)
    EditText etNewPassConfirm;

    @BindView(R.id.bev_toolbar)
    BevToolbar toolbar;

    /**
     * Holds the most recent progress dialog, because each show call replaces it;
     * showLoadingFinished hides only the dialog stored here.
     */
    private Dialog progressDialog;

    @Inject
    ChangePasswordPresenter presenter;

    private String email;

    /**
     * Build instances through this factory, because onCreate calls getString on getArguments() and
     * a fragment created without a bundle would fail there.
     */
    public static ChangePasswordFragment newInstance(String email) {
        Bundle bundle = new Bundle();
        bundle.putString(RESET_EMAIL_KEY, email);

        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        email = getArguments().getString(RESET_EMAIL_KEY);
        presenter.setEmail(email);
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the activity window resize when the soft keyboard opens instead of panning. The
        // setting is applied to the activity's window, so it stays in effect after this fragment
        // leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setLightStatusBarColor(true);
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Views must be bound before setupViews runs, since it dereferences etCode, etNewPass,
        // etNewPassConfirm and tvResendCode.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    private void setupViews() {
        toolbar.setBackButtonClickListener(v -> transactionCallback.onBackPressed());

        // The password fields start disabled. The watcher below re-checks the code on every edit,
        // so deleting characters below the valid length disables them again.
        setPasswordFieldsEnabled(false);
        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setPasswordFieldsEnabled(presenter.validateResetCodeLength(s));
            }
        });

        int accentColor = ContextCompat.getColor(getActivity(), R.color.change_password_request_another);
        // The clickable coloured span is applied to the request-another substring inside the
        // didn't-receive text, and tapping it calls onRequestAnotherCodeClick.
        SpannableString sb = new SpannableString(getString(R.string.change_password_didnt_receive));
        Spans.clickableColoredSpan(sb, getString(R.string.change_password_request_another), accentColor,
                this::onRequestAnotherCodeClick);

        tvResendCode.setText(sb);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps, and the transparent
        // highlight hides the default pressed background.
        tvResendCode.setMovementMethod(LinkMovementMethod.getInstance());
        tvResendCode.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * A code of invalid length returns true, which consumes the Next action, keeps focus on the
     * code field and shows the length dialog. A code of valid length, or any other action id,
     * returns false and leaves the default behaviour in place.
     */
    @OnEditorAction(R.id.et_code)
    boolean codeNextPressed(int actionId) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (!presenter.validateResetCodeLength(etCode.getText())) {
                showInvalidCodeLengthError();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Done on the confirm field submits exactly as the button does, while any other action id
     * returns false and is left to default handling.
     */
    @OnEditorAction(R.id.et_new_pass_confirm)
    boolean passConfirmDonePressed(int actionId) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onChangeClick();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.btn_submit_reset)
    void onChangeClick() {
        // The keyboard is closed before the presenter is called, so it is already gone when any
        // dialog or snackbar appears.
        UIUtils.hideKeyboard(getActivity());

        String code = etCode.getText().toString();
        String newPass = etNewPass.getText().toString();
        String newPassConfirm = etNewPassConfirm.getText().toString();

        // The raw text of all three fields is passed on unchecked, because the code and password
        // checks belong to the presenter.
        presenter.onChangePasswordClick(code, newPass, newPassConfirm);
    }

    /**
     * Invoked by the span built in setupViews.
     */
    final void onRequestAnotherCodeClick() {
        UIUtils.hideKeyboard(getActivity());
        presenter.onRequestAnotherCode();
    }

    private void setPasswordFieldsEnabled(boolean enabled) {
        etNewPass.setEnabled(enabled);
        etNewPassConfirm.setEnabled(enabled);
    }

    @Override
    public void showUpdatePasswordProgress() {
        progressDialog = Dialogs.showProgressDialog(getContext());
    }

    @Override
    public void showResendCodeProgress() {
        // Both progress variants store their dialog in progressDialog; this one passes true to
        // Dialogs.showProgressDialog.
        progressDialog = Dialogs.showProgressDialog(getContext(), true);
    }

    @Override
    public void showLoadingFinished() {
        Dialogs.hide(progressDialog);
    }

    @Override
    public void showInvalidCodeLengthError() {
        UIUtils.hideKeyboard(getActivity(), etCode);
        // The message is formatted with the email that onCreate read from the arguments.
        Dialogs.showSimpleDialog(getContext(), getString(R.string.please_enter_code, email));
    }

    @Override
    public void showInvalidPasswordLengthError() {
        Dialogs.showSimpleDialog(getContext(), R.string.invalid_password_length_message);
    }

    @Override
    public void showDifferentPasswordsError() {
        Dialogs.showSimpleDialog(getContext(), R.string.passwords_dont_match_message);
    }

    @Override
    public void showUnknownError() {
        UIUtils.showSnack(getActivity(), R.string.unknown_error_try_again);
    }

    @Override
    public void showRequestAnotherSuccess() {
        UIUtils.showSnack(getActivity(), R.string.change_password_request_another_success);
    }

    @Override
    public void showInvalidPasswordError() {
        Dialogs.showSimpleDialog(getContext(), R.string.invalid_password_message);
    }

    @Override
    public void showInvalidCodeError() {
        Dialogs.showSimpleDialog(getContext(), R.string.change_password_error_code_invalid);
    }

    @Override
    public void showPasswordChangeSuccess() {
        // Navigation waits until the success dialog is dismissed. backTo then returns to the entry
        // named by LoginFragment's simple class name.
        Dialogs.setOnDismissListener(Dialogs.showSimpleDialog(getContext(), R.string.change_password_success, R.drawable.ic_dialog_check),
                d -> transactionCallback.backTo(LoginFragment.class.getSimpleName()));
    }
}
