/*
 * Runs the sign-up form in one of two modes, chosen by whether setArguments passed Facebook data.
 * In Facebook mode, onViewCreated hides the fields Facebook already supplied and warns which ones
 * are missing. onCreateAccountClicked checks the form locally and, when a zip code is needed, asks
 * the server whether it is a US zip. Only then does it call signUp. signUp either fills in the
 * Facebook request or builds a plain request, sends it, and maps the response to view callbacks.
 * The loading indicator is switched on before a request and off once it reports back.
 */
package com.welmerix.bevrageapp.presenter;

import android.text.TextUtils;

import com.welmerix.bevrageapp.Constants;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.network.request.SignUpRequest;
import com.welmerix.bevrageapp.network.response.AuthResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.RxSubscriber;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.SignUpView;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class SignUpPresenter implements Presenter {

    private final SignUpView view;

    private final ServerService serverService;

    private final DeviceManager device;

    private final UserManager userManager;

    private final AnalyticsService analyticsService;

    private final NetworkManager networkManager;

    /**
     * A non-null value switches on Facebook mode. Its email, hometown and birthdate are
     * dereferenced directly with isEmpty.
     */
    private FBLoginRequest fbData;

    private Subscription signUpSubscription;

    private Subscription enteredZipSubscription;

    /**
     * A gender equal to this label is sent as an empty string in plain sign-up.
     */
    private String genderUnspecified;

    public SignUpPresenter(SignUpView view, ServerService serverService, UserManager userManager,
                           NetworkManager networkManager, DeviceManager deviceManager, AnalyticsService analyticsService) {
        this.view = view;
        this.serverService = serverService;
        this.userManager = userManager;
        this.networkManager = networkManager;
        this.device = deviceManager;
        this.analyticsService = analyticsService;
    }

    /**
     * Must be called before onViewCreated and onCreateAccountClicked, or the presenter stays in
     * plain mode.
     */
    public void setArguments(FBLoginRequest data, String genderUnspecified) {
        this.fbData = data;
        this.genderUnspecified = genderUnspecified;
    }

    /**
     * Does nothing in plain mode. Password and gender are always hidden for Facebook, and email,
     * zip and birthday stay visible only when Facebook left them empty.
     */
    public void onViewCreated() {
        if (fbLogin()) {
            view.setEmailVisible(fbData.email.isEmpty());
            view.setPasswordVisible(false);
            view.setGenderVisible(false);
            view.setZipCodeVisible(fbData.hometown.isEmpty());

            if (fbData.birthdate.isEmpty()) {
                view.setBirthdayVisible(true);
            } else {
                // An unparsable Facebook birthdate falls back to showing the birthday field, as if
                // none were given.
                try {
                    Date birthDate = Constants.DEFAULT_DATE_FORMAT.parse(fbData.birthdate);
                    // java.util.Date counts years from 1900 and months from 0.
                    view.setBirthday(birthDate.getYear() + 1900, birthDate.getMonth(), birthDate.getDate());
                    view.setBirthdayVisible(false);
                } catch (ParseException e) {
                    view.setBirthdayVisible(true);
                }
            }

            // A result of 0 means nothing was missing, so no message is shown.
            int incompleteFbProfileMessageResId = getFbEmptyFieldsMessageResId();
            if (incompleteFbProfileMessageResId != 0)
                view.showSimpleMessage(incompleteFbProfileMessageResId);
        }
    }

    public void onCreateAccountClicked() {
        // Read once here and reused for both the length check and the server check.
        String enteredZipCode = view.getZipCode();

        // Email is validated only when the user types it: in plain mode, or in Facebook mode
        // without a Facebook email.
        if (shouldValidateEmail()) {
            String email = view.getEmail().trim();
            if (TextUtils.isEmpty(email)) {
                view.onEmptyEmail();
                return;
            } else if (!Utils.isValidEmail(email)) {
                view.onInvalidEmail();
                return;
            }
        }

        // Checks run in order: password (plain mode only), then zip length, then birthdate, then
        // the server zip check. checkZipLength reports its own failure, so no further callback is
        // needed when this else-if fails.
        if (!fbLogin() && !Utils.isValidPass(view.getPassword())) {
            view.onInvalidPasswordLength();
        } else if (!shouldValidateZip() || checkZipLength(enteredZipCode)) {
            if (!Utils.isValidBirthDate(view.getBirthday()))
                view.onInvalidBirthdate();
            else if (shouldValidateZip()) {
                if (checkZipLength(enteredZipCode)) {
                    view.setLoading(true);
                    // When the zip is in the USA, loading stays on into signUp, whose doOnEach
                    // turns it off.
                    enteredZipSubscription = serverService.validateZip(enteredZipCode).subscribe(zip -> {
                        if (zip.isUSA) {
                            signUp();
                        } else {
                            view.setLoading(false);
                            view.onInvalidZipCode();
                        }
                    }, e -> {
                        view.setLoading(false);
                        // When handleThrowable returns false, the generic unknown-error message is
                        // shown.
                        if (!networkManager.handleThrowable(e, false)) {
                            view.onUnknownError();
                        }
                    });
                }
            } else {
                view.setLoading(true);
                signUp();
            }
        }
    }

    private void signUp() {
        // Every field is read from the view at send time, so edits made during the zip check are
        // included.
        String birthday = Constants.DEFAULT_DATE_FORMAT.format(view.getBirthday());
        String gender = view.getGender();
        String refCode = view.getReferralCode().trim();
        String email = view.getEmail().trim();
        String password = view.getPassword();
        String zipCode = view.getZipCode();
        boolean promoUsed = !refCode.isEmpty();
        boolean isBeverageProfessional = view.isBeverageProfessionalChecked();

        Observable<Response<AuthResponse>> observable;
        if (fbLogin()) {
            // A Facebook email is kept; only an empty one is replaced by what the user typed.
            if (fbData.email.isEmpty())
                fbData.email = email;
            fbData.postalcode = zipCode;
            fbData.IsServiceIndustryProfessional = isBeverageProfessional;
            // A fixed provider id string sent with every Facebook sign-up.
            fbData.SocialLoginProviderId = "10";
            fbData.birthdate = birthday;
            fbData.promocodeused = refCode.isEmpty() ? null : refCode;
            observable = serverService.signUpFB(fbData);
        } else {
            SignUpRequest data = new SignUpRequest(device,
                    email,
                    password,
                    zipCode,
                    birthday,
                    gender.equals(genderUnspecified) ? "" : gender,
                    refCode.isEmpty() ? null : refCode,
                    isBeverageProfessional,
                    analyticsService.getConversionData());
            observable = serverService.signUp(data);
        }

        // doOnEach runs for onNext, onError and completion alike, so loading is cleared on every
        // outcome before the callbacks below.
        signUpSubscription = observable.doOnEach(notification -> {
            view.setLoading(false);
        }).subscribe(new RxSubscriber<Response<AuthResponse>>() {
            @Override
            public void onError(Throwable e) {
                if (!networkManager.handleThrowable(e, false)) {
                    view.onUnknownError();
                }
            }

            @Override
            public void onNext(Response<AuthResponse> response, ServerError error) {
                if (response.isSuccessful()) {
                    // The stored referral code is cleared only if this sign-up used it. For
                    // example, a stored "ABC" with "ABC" typed is cleared, while "XYZ" typed
                    // leaves "ABC" in place.
                    String savedRefCode = Prefs.getString("referral_code_for_next_sign_up", "");
                    if (!savedRefCode.isEmpty() && refCode.equals(savedRefCode)) {
                        Prefs.putString("referral_code_for_next_sign_up", "");
                    }
                    userManager.register(response.body(), promoUsed);
                    view.onLoginFinish(isBeverageProfessional, response.body().userData);
                } else if (response.code() == 409) {
                    view.onErrorUserExists();
                } else if (error.invalidFields.contains("model.BirthDate")) {
                    view.onInvalidBirthdate();
                } else if (error.invalidFields.contains("model.Email")) {
                    if (fbLogin()) {
                        view.setEmailVisible(true);
                        // Clearing the email makes shouldValidateEmail true on retry and lets
                        // signUp copy the typed email into fbData.
                        fbData.email = "";
                    }
                    view.onInvalidEmail();
                } else if (error.invalidFields.contains("model.PromoCode")) {
                    view.onInvalidReferralCode();
                } else {
                    view.onUnknownError();
                }
            }
        });
    }

    private boolean fbLogin() {
        return fbData != null;
    }

    private boolean shouldValidateZip() {
        return !fbLogin() || fbData.hometown.isEmpty();
    }

    private boolean shouldValidateEmail() {
        return !fbLogin() || fbData.email.isEmpty();
    }

    private boolean checkZipLength(String zip) {
        if (Utils.isValidZipLength(zip)) {
            return true;
        } else {
            view.onInvalidZipCodeLength();
            return false;
        }
    }

    /**
     * Example: empty birthdate and email give two ids, so the generic cannot-provide-info message
     * is returned. Only an empty hometown returns its own message.
     */
    private int getFbEmptyFieldsMessageResId() {
        int messageResId = 0;
        List<Integer> resIds = new ArrayList<>();

        if (TextUtils.isEmpty(fbData.birthdate)) {
            resIds.add(R.string.fb_account_without_birthdate);
        }
        if (TextUtils.isEmpty(fbData.email)) {
            resIds.add(R.string.fb_account_without_email);
        }
        if (TextUtils.isEmpty(fbData.hometown)) {
            resIds.add(R.string.fb_account_invalid_hometown);
        }

        if (!resIds.isEmpty()) {
            if (resIds.size() == 1) {
                messageResId = resIds.get(0);
            } else {
                return R.string.fb_account_cannot_provide_info;
            }
        }

        return messageResId;
    }

    @Override
    public void onDestroy() {
        // Both fields may still be null if no sign-up or zip check was started.
        Rx.unsubscribe(signUpSubscription);
        Rx.unsubscribe(enteredZipSubscription);
    }
}
