/*
 * A screen that collects a birth date and, when it passes validation, asks transactionCallback
 * (from AuthFragment) to open AnonLocationFragment. onCreateView sets the soft input mode and a
 * non-light status bar, inflates the layout, binds views and then wires the toolbar's back button
 * to transactionCallback.onBackPressed. On continue, the keyboard is hidden and the date is
 * checked. A missing date or one Utils.isValidBirthDate rejects shows a simple dialog instead of
 * moving on.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.ui.widget.DateEditText;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.util.Utils;

import java.util.Date;

public class AnonBirthdayFragment extends AuthFragment {
    @BindView(R.id.edit_birth_date)
    DateEditText editBirthDate;
    @BindView(R.id.bev_toolbar)
    BevToolbar toolbar;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static AnonBirthdayFragment newInstance() {
        Bundle args = new Bundle();
        AnonBirthdayFragment fragment = new AnonBirthdayFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the keyboard state to unspecified, so the window keeps its default soft input
        // behavior on this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        /* Set status bar color */
        setLightStatusBarColor(false);
        View view = inflater.inflate(R.layout.fragment_anon_birthday, container, false);
        // Binding has to come before setupViews, which calls a method on toolbar.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    private void setupViews() {
        // transactionCallback is read when back is tapped, not when the listener is set.
        toolbar.setBackButtonClickListener(v -> transactionCallback.onBackPressed());
    }

    @OnClick(R.id.btn_continue)
    public void onGetStartedClick() {
        // Hiding the keyboard first means it is down whether validation passes or an error dialog
        // opens.
        UIUtils.hideKeyboard(getActivity());
        if (validateBirthDate()) {
            transactionCallback.open(AnonLocationFragment.newInstance());
        }
    }

    /**
     * Returns true only for a non-null date that Utils.isValidBirthDate accepts. Null shows the
     * empty-date dialog and a rejected date shows the too-young dialog; both return false.
     * Checking null first keeps null out of isValidBirthDate.
     */
    private boolean validateBirthDate() {
        Date date = editBirthDate.getDate();

        if (date == null) {
            displayEmptyBirthDateError();
        } else if (!Utils.isValidBirthDate(date)) {
            displayTooYoungMessage();
        } else {
            return true;
        }

        return false;
    }

    /**
     * Hides the keyboard itself, so a caller other than onGetStartedClick gets the same result.
     */
    public void displayEmptyBirthDateError() {
        UIUtils.hideKeyboard(getActivity());
        Dialogs.showSimpleDialog(getContext(), R.string.age_confirm_error_specify_date);
    }

    public void displayTooYoungMessage() {
        UIUtils.hideKeyboard(getActivity());
        Dialogs.showSimpleDialog(getContext(), R.string.error_too_young);
    }
}
