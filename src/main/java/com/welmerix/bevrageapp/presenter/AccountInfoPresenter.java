/*
 * Drives an account-info screen: it loads the profile from the server, checks and saves edits, and
 * reports each outcome to the view through a specific callback. loadUserData and updateProfile
 * each keep their Rx subscription in a field, and onDestroy unsubscribes both. Failures go first
 * to the network manager; on load the view is always told afterwards, while on save it is told
 * only when the manager did not handle the error.
 */
package com.welmerix.bevrageapp.presenter;

import android.text.TextUtils;

import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.network.exceptions.NoInternetException;
import com.welmerix.bevrageapp.network.response.AuthResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.RxSubscriber;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.AccountInfoView;

import retrofit2.Response;

import rx.Subscription;

public class AccountInfoPresenter implements Presenter {

  private final ServerService serverService;
  private final UserManager userManager;
  private final AccountInfoView view;
  private final NetworkManager networkManager;

  private Subscription loadSubscription;
  private Subscription saveSubscription;

  public AccountInfoPresenter(AccountInfoView view, ServerService serverService,
                              UserManager userManager, NetworkManager networkManager) {
    this.view = view;
    this.serverService = serverService;
    this.userManager = userManager;
    this.networkManager = networkManager;
  }

  /**
   * Checks run in this fixed order and only the first failure reaches the view; for example, an
   * empty email with a bad zip yields onEmptyEmail alone. Password is optional: an empty one skips
   * its check, a non-empty one must pass isValidPass.
   */
  private boolean validate(UserData userData) {
    if (TextUtils.isEmpty(userData.email)) {
      view.onEmptyEmail();
    } else if (!Utils.isValidEmail(userData.email)) {
      view.onInvalidEmail();
    } else if (!TextUtils.isEmpty(userData.password) && !Utils.isValidPass(userData.password)) {
      view.onInvalidPassword();
    } else if (!Utils.isValidBirthDate(userData.getBirthDate())) {
      view.onInvalidBirthDate();
    } else if (!Utils.isValidZipLength(userData.originalPostalCode)) {
      view.onInvalidZip();
    } else {
      return true;
    }

    return false;
  }

  public void loadUserData() {
    // A later call overwrites loadSubscription, so onDestroy unsubscribes only the latest load.
    // The body is read only when the response is successful.
    loadSubscription = serverService.getProfile().subscribe(userDataResponse -> {
      if (userDataResponse.isSuccessful()) {
        view.onUserDataLoaded(userDataResponse.body().userData);
      } else {
        view.showLoadProfileError();
      }
    }, throwable -> {
      // The return value of handleThrowable is ignored here, so the view still gets a no-internet
      // or generic load error after the manager runs.
      networkManager.handleThrowable(throwable);
      if (throwable instanceof NoInternetException) {
        view.showNoInternetError();
      } else {
        view.showLoadProfileError();
      }
    });
  }

  public void updateProfile(final UserData userData) {
    if (validate(userData)) {

      // Clears the professional-only fields to empty strings on the caller's own object before it
      // is sent, so the caller sees the change too.
      if (!userData.isServiceIndustryProfessional) {
        userData.firstName = "";
        userData.lastName = "";
        userData.serviceIndustryProfessionalEstablishment = "";
        userData.industry = "";
        userData.serviceIndustryProfessionalFavoriteDrink = "";
      }

      view.showLoading(true);

      // doOnEach fires for every notification, including completion and error, so the loading
      // indicator is turned off on each path and may be turned off more than once.
      saveSubscription = serverService.updateProfile(userData)
          .doOnEach(authResponseNotification -> view.showLoading(false))
          .subscribe(new RxSubscriber<Response<AuthResponse>>() {
            @Override
            public void onNext(Response<AuthResponse> userDataResponse, ServerError serverError) {
              if (userDataResponse.isSuccessful()) {
                userManager.updateProfile(userDataResponse.body());
                view.onUserDataSaved();
              } else if (serverError.invalidFields.contains("model.OriginalPostalCode")) {
                view.onInvalidZipCode();
              } else if (userDataResponse.code() == 409) {
                view.onAccountExists();
              } else {
                view.showSaveProfileError();
              }
            }

            @Override
            public void onError(final Throwable throwable) {
              // When the network manager reports the error as handled, the view shows nothing
              // further.
              if (!networkManager.handleThrowable(throwable)) view.showSaveProfileError();
            }
          });
    }
  }

  @Override
  public void onDestroy() {
    Rx.unsubscribe(loadSubscription);
    Rx.unsubscribe(saveSubscription);
  }
}
