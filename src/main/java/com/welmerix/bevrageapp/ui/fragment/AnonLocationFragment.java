/*
 * Screen where an anonymous user supplies a zip code, either typed in or detected from the device
 * location, acting as the AnonLocationView for AnonLocationPresenter. Clicks, the keyboard Done
 * action and activity results are forwarded to the presenter, and the presenter answers through
 * the view methods to show progress, report errors or proceed. A single progressDialog field is
 * shared: both show methods assign it, and hideProgress, showErrorDialog and
 * onLocationChangeUnavailable hide it. Views exist only after onCreateView has bound them, and the
 * presenter is told about view and fragment teardown before the superclass runs.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.presenter.AnonLocationPresenter;
import com.welmerix.bevrageapp.ui.dialog.LocationPermissionDialog;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.AnonLocationView;
import com.pixplicity.easyprefs.library.Prefs;

import javax.inject.Inject;

public class AnonLocationFragment extends AuthFragment implements AnonLocationView {

    @Inject
    AnonLocationPresenter presenter;

    @BindView(R.id.bev_toolbar)
    BevToolbar toolbar;
    @BindView(R.id.edit_zip_code)
    EditText editZipCode;
    @BindView(R.id.content_container)
    View contentContainer;

    /**
     * Refers only to the most recently shown progress dialog; each show call replaces the
     * reference.
     */
    private ProgressDialog progressDialog;

    /**
     * Sets an empty argument bundle; the screen takes no parameters.
     */
    public static AnonLocationFragment newInstance() {
        Bundle args = new Bundle();
        AnonLocationFragment fragment = new AnonLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Panning keeps the layout size fixed when the keyboard opens for the zip field, instead
        // of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // false selects the dark status bar colour through AuthFragment.
        setLightStatusBarColor(false);
        View view = inflater.inflate(R.layout.fragment_anon_location, container, false);
        // Binding has to come before setupViews, which uses the bound toolbar.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, so the presenter must ignore request codes it does
        // not own.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void setupViews() {
        // The back arrow goes through the host's TransactionCallback rather than the fragment.
        toolbar.setBackButtonClickListener(v -> transactionCallback.onBackPressed());
    }

    @OnClick(R.id.btn_detect_location)
    public void detectLocationClicked() {
        UIUtils.hideKeyboard(getActivity());
        presenter.onDetectLocationClicked();
    }

    @OnEditorAction(R.id.edit_zip_code)
    boolean zipCodeDonePressed(int actionId) {
        // Only Done is handled; for example, a Next action returns false and is left to the
        // EditText's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onGetStartedClicked();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.btn_get_started)
    public void onGetStartedClicked() {
        UIUtils.hideKeyboard(getActivity());
        presenter.onGetStartedClicked();
    }


    @Override
    public String getEnteredZip() {
        // Returns the raw, untrimmed text, which is an empty string when nothing was typed;
        // validation happens in the presenter.
        return editZipCode.getText().toString();
    }

    @Override
    public void showValidatingZip() {
        progressDialog = Dialogs.showProgressDialog(getContext(), getString(R.string.age_confirm_progress_title),
                getString(R.string.age_confirm_validating_zip_code));
    }

    @Override
    public void showObtainingLocation() {
        // The dialog's button callback lets the user abort detection through the presenter.
        progressDialog = Dialogs.showProgressDialog(getContext(), getString(R.string.age_confirm_progress_title),
                getString(R.string.age_confirm_obtaining_zip_code),
                (dialogInterface, i) -> presenter.onDetectLocationCancelClicked());
    }

    @Override
    public void hideProgress() {
        Dialogs.hide(progressDialog);
    }

    @Override
    public void onWrongZipFormat() {
        UIUtils.hideKeyboard(getActivity());
        // When the message closes, focus and the keyboard return to the zip field so the user can
        // retype at once.
        Dialogs.showSimpleDialog(getContext(), R.string.invalid_zip_code_message)
                .setOnDismissListener(dialogInterface -> {
                    editZipCode.requestFocus();
                    UIUtils.openKeyboard(getActivity(), editZipCode);
                });
    }

    @Override
    public void showLocationPermissionWarning() {
        LocationPermissionDialog dialog = new LocationPermissionDialog(getContext());
        // Accepting the warning starts location detection again through the presenter.
        dialog.setPositiveAction(() -> {
            presenter.detectLocation();
        });
        dialog.show();
    }

    @Override
    public void onLocationPermissionForbidden() {
        showErrorDialog(R.string.error_obtain_zip);
    }

    @Override
    public void onLocationPermissionForbiddenPermanently() {
        // The snackbar is anchored in contentContainer, one of the views bound in onCreateView.
        UIUtils.showSnackLocationPermissionDenied(getContext(), contentContainer);
    }

    @Override
    public void onLocationChangeUnavailable() {
        // Progress is hidden here directly because this path shows a snackbar, not
        // showErrorDialog.
        Dialogs.hide(progressDialog);
        UIUtils.showSnackGpsDisabled(getContext(), contentContainer);
    }

    @Override
    public void onLocationEnableForbidden() {
        showErrorDialog(R.string.error_obtain_zip);
    }

    @Override
    public void showZipCodeObtainError() {
        showErrorDialog(R.string.error_obtain_zip);
    }

    @Override
    public void showZipCodeValidationError() {
        showErrorDialog(R.string.error_validating_zip);
    }

    @Override
    public void onInvalidZipCodeObtained() {
        showErrorDialog(R.string.age_confirm_error_obtain_invalid_zip);
    }

    @Override
    public void onInvalidZipCodeEntered() {
        showErrorDialog(R.string.age_confirm_error_entered_invalid_zip);
    }

    @Override
    public void proceedForward() {
        // The tutorial flag is stored before the host is told the anonymous login is finished.
        Prefs.putBoolean("shouldShowTutorial", true);
        UIUtils.hideKeyboard(getActivity());
        transactionCallback.onAnonLoginFinish();
    }

    /**
     * Shared by all error reports: it closes any progress dialog, shows the message with a
     * location icon, and refocuses the zip field with the keyboard open on dismiss.
     */
    private void showErrorDialog(@StringRes int resId) {
        Dialogs.hide(progressDialog);
        Dialogs.setOnDismissListener(Dialogs.showSimpleDialog(getContext(), resId, R.drawable.ic_dialog_location),
                (dlg) -> {
                    editZipCode.requestFocus();
                    UIUtils.openKeyboard(getActivity(), editZipCode);
                });
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified first, while the fragment's views still exist.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
