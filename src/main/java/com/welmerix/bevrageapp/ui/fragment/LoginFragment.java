/*
 * Shows the email-and-password sign-in screen and hands every user action to LoginPresenter. The
 * presenter replies through the LoginView methods with errors, a progress dialog, a prefilled
 * email or navigation. onCreateView inflates and binds the layout and sets up the toolbar, and
 * only then tells the presenter the view exists; onDestroyView notifies the presenter before
 * unbinding. Both the Done key on the password field and the sign-in button go through signIn. FB
 * login is delegated to an FBController supplied by the presenter, and activity results are
 * forwarded back to the presenter.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.presenter.LoginPresenter;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.FBController;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.LoginView;

import javax.inject.Inject;

public class LoginFragment extends AuthFragment implements LoginView {

    private static final String TAG = LoginFragment.class.getSimpleName();

    @Inject LoginPresenter presenter;

    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.btn_sign_in) Button btnSignIn;
    @BindView(R.id.bev_toolbar) BevToolbar toolbar;

    private Dialog progressDialog;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so onDestroyView
     * relies on onCreateView having run first.
     */
    private Unbinder unbinder;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        // The arguments bundle is empty but set, so getArguments on this fragment returns a Bundle
        // rather than null.
        LoginFragment fragment = new LoginFragment();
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
        // ADJUST_RESIZE makes the window shrink for the soft keyboard instead of covering the
        // fields. It is set on the host activity's window, so it also applies beyond this
        // fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding happens before setupViews and presenter.onViewCreated, so the toolbar is set for
        // setupViews and any view method the presenter calls during onViewCreated finds its fields
        // filled.
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        presenter.onViewCreated();
        return view;
    }

    private void setupViews() {
        toolbar.setBackButtonClickListener(v -> transactionCallback.onBackPressed());
        // The light status bar colour is posted to the toolbar with a 200 ms delay rather than
        // applied immediately.
        toolbar.postDelayed(() -> setLightStatusBarColor(true), 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @OnClick(R.id.btn_restore_password) void onRestorePasswordClick() {
        UIUtils.hideKeyboard(getActivity());
        // The email typed so far is handed to the reset screen, and this class's simple name is
        // passed to open along with the new fragment.
        transactionCallback.open(
                ResetPasswordFragment.newInstance(etEmail.getText().toString()),
                LoginFragment.class.getSimpleName());
    }

    @OnEditorAction(R.id.et_password)
    boolean passwordDonePressed(int actionId) {
        // Only the Done action signs in and is reported as handled; any other action id returns
        // false, so the editor's default handling goes ahead.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            signIn();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_sign_in) void onSignInClick() {
        signIn();
    }

    private void signIn() {
        UIUtils.hideKeyboard(getActivity());
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        presenter.onSignInClicked(email, password);
    }

    @OnClick(R.id.btn_login_fb)
    public void loginFBClicked(View view) {
        presenter.onFacebookLoginClicked();
    }

    @Override
    public void signInFB(FBController fbController) {
        // The fragment itself is handed to the controller; every result later delivered to this
        // fragment's onActivityResult goes to the presenter unfiltered.
        fbController.signIn(this);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showUnknownError() {
        Toast.makeText(getActivity(), R.string.unknown_error_try_again, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInvalidCredentialsError() {
        Dialogs.showSimpleDialog(getContext(), R.string.wrong_email_or_password);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // Each true value shows a new dialog and keeps the latest one; false hides the one
            // kept.
            progressDialog = Dialogs.showProgressDialog(getContext(), R.string.login_progress_title);
        } else {
            Dialogs.hide(progressDialog);
        }
    }

    @Override
    public void openSignUp(FBLoginRequest data) {
        transactionCallback.open(SignUpFragment.newInstance(data));
    }

    @Override
    public void finishLogin() {
        transactionCallback.onLoginFinish();
    }

    @Override
    public void showInvalidPasswordError() {
        Dialogs.showSimpleDialog(getContext(), R.string.invalid_password_length_message);
    }

    @Override
    public void showEmptyEmailError() {
        Dialogs.showSimpleDialog(getContext(), R.string.empty_email);
    }

    @Override
    public void showInvalidEmailError() {
        Dialogs.showSimpleDialog(getContext(), R.string.invalid_email);
    }

    @Override
    public void setEmail(String email) {
        // The text is set on a later pass of the field's message queue, and the cursor is placed
        // after the last character.
        etEmail.post(() -> UIUtils.setTextWithCursorAtEnd(etEmail, email));
    }
}
