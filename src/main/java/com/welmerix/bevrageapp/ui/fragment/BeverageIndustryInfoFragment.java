/*
 * Collects a user's service-industry profile (name, establishment, an industry picked from a popup
 * menu, favorite drink) and sends it to the server, or lets the user skip. The UserData given to
 * newInstance travels in the arguments bundle, is read in onCreate, and is updated in place on
 * save. Saving, from the button or the Done key on the last field, runs inside
 * networkManager.networkRequiredAction, shows a progress dialog and calls
 * serverService.updateProfile. On success the returned profile is stored and
 * transactionCallback.onLoginFinish is called. onDestroyView cancels the request, hides the dialog
 * and unbinds the views.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.ui.widget.PopupEditText;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.UIUtils;

import javax.inject.Inject;

import rx.Subscription;

public class BeverageIndustryInfoFragment extends AuthFragment {
    private static final String TAG = BeverageIndustryInfoFragment.class.getSimpleName();

    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_establishment)
    EditText etEstablishment;
    @BindView(R.id.et_favorite_drink)
    EditText etFavoriteDrink;
    @BindView(R.id.et_industry)
    PopupEditText etIndustry;
    @BindView(R.id.bev_toolbar)
    BevToolbar toolbar;

    /**
     * The object from the arguments; save overwrites its profile fields and then sends it.
     */
    private UserData userData;
    @Inject
    NetworkManager networkManager;
    @Inject
    ServerService serverService;
    @Inject
    UserManager userManager;
    private Subscription saveSubscription;
    /**
     * Both are created in save and released in onDestroyView.
     */
    private Dialog progressDialog;
    private Unbinder unbinder;

    public static BeverageIndustryInfoFragment newInstance(UserData userData) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("user_data", userData);
        BeverageIndustryInfoFragment fragment = new BeverageIndustryInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been created through newInstance, which stores the data
        // under this key.
        userData = getArguments().getParcelable("user_data");
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // ADJUST_RESIZE resizes the window when the keyboard opens, so the layout fits in the
        // space above it.
        getActivity().getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setLightStatusBarColor(true);
        View view = inflater.inflate(
            R.layout.fragment_beverage_industry_info, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        toolbar.setBackButtonVisible(false);
        etIndustry.setNextFocusView(etFavoriteDrink, true);
        // Each menu item writes its matching string into the field; an unknown id leaves the text
        // as it was, and the click is reported as handled in every case.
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
    }

    @OnEditorAction(R.id.et_establishment)
    boolean establishmentActionButtonPressed(int actionId) {
        boolean handled = false;

        // Next on the establishment field opens the industry popup instead of moving to another
        // text field; other actions return false so the keyboard handles them.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            etEstablishment.clearFocus();
            etIndustry.showPopup();
            handled = true;
        }

        return handled;
    }

    @OnEditorAction(R.id.et_favorite_drink)
    boolean favoriteDrinkDonePressed(int actionId) {
        boolean handled = false;

        // Done on the last field saves, just as the save button does.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            save();
            handled = true;
        }

        return handled;
    }

    @OnClick(R.id.btn_save)
    void onSaveClick() {
        save();
    }

    private void save() {
        UIUtils.hideKeyboard(getActivity());
        // The form is read and sent only when networkManager runs this lambda.
        networkManager.networkRequiredAction(() -> {

            String firstName = etFirstName.getText().toString();
            String lastName = etLastName.getText().toString();
            String establishment = etEstablishment.getText().toString();
            String favoriteDrink = etFavoriteDrink.getText().toString();
            String industry = etIndustry.getText();
            // Saving marks the user as a service-industry professional; skip leaves userData
            // untouched.
            userData.isServiceIndustryProfessional = true;
            userData.firstName = firstName;
            userData.lastName = lastName;
            userData.serviceIndustryProfessionalEstablishment = establishment;
            userData.serviceIndustryProfessionalFavoriteDrink = favoriteDrink;
            userData.industry = industry;

            // Assigned before subscribing, so the doOnEach hook and onDestroyView can hide it.
            progressDialog = Dialogs.showProgressDialog(getContext(),
                getString(R.string.account_info_save_progress_title),
                getString(R.string.account_info_save_progress_description));

            // doOnEach hides the dialog on every notification, before the success or error branch
            // runs, so it closes however the request ends.
            saveSubscription = serverService.updateProfile(userData)
                    .doOnEach(notification -> Dialogs.hide(progressDialog))
                    .subscribe(response -> {
                        // A response with a non-success status arrives here, not in the error
                        // branch, so it needs its own error dialog.
                        if (response.isSuccessful()) {
                            userManager.updateProfile(response.body());
                            transactionCallback.onLoginFinish();
                        } else {
                            onUnknownErrorOccurred();
                        }
                    }, throwable -> {
                        // networkManager gets the first chance at the throwable; the generic
                        // dialog appears only when it reports the error as not handled.
                        boolean handled = networkManager.handleThrowable(throwable, false);
                        if (!handled) {
                            onUnknownErrorOccurred();
                        }
                    });
        });
    }

    private void onUnknownErrorOccurred() {
        Dialogs.showSimpleDialog(getContext(), R.string.unknown_error_try_again);
    }

    @OnClick(R.id.tv_skip)
    void onSkipClick() {
        // Skipping ends the flow without sending anything to the server.
        transactionCallback.onLoginFinish();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing comes first so a late response cannot run against views that are about to
        // be unbound.
        Rx.unsubscribe(saveSubscription);
        Dialogs.hide(progressDialog);
        unbinder.unbind();
        super.onDestroyView();
    }
}
