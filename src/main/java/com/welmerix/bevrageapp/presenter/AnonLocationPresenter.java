/*
 * Lets an anonymous user give a US zip code either by typing it or by detecting the device
 * location; the server decides whether it is a US code before UserManager stores it and the view
 * moves on. Typed input gets a local length check, then validateZip. The location path asks
 * LocationController for permission, resumes updates with a listener, and sends the first fix to
 * validateLocation. onDestroyView pauses updates and unsubscribes the three subscriptions, while
 * onDestroy stops updates entirely.
 */
package com.welmerix.bevrageapp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.AnonLocationView;

import rx.Subscription;

public class AnonLocationPresenter implements Presenter {

  private final ServerService serverService;
  private final UserManager userManager;
  private final NetworkManager networkManager;
  private final AnonLocationView view;
  private final
      LocationController
      locationController;

  private Subscription zipByLocationSubscription;
  private Subscription locationPermissionSubscription;
  private Subscription enteredZipSubscription;

  public AnonLocationPresenter(AnonLocationView view, ServerService serverService, UserManager
      userManager, NetworkManager networkManager,
                               LocationController locationController) {
    this.view = view;
    this.serverService = serverService;
    this.userManager = userManager;
    this.networkManager = networkManager;
    this.locationController = locationController;
  }

  public void onActivityResult(int code, int result, Intent data) {
    // Result of the location settings check request
    if (code == 9001) {
      // Result codes other than OK and CANCELED are ignored, as are request codes other than this
      // one.
      switch (result) {
        case Activity.RESULT_OK: // The client agreed to a change in the location settings.
          locationController.resumeUpdates();
          break;
        case Activity.RESULT_CANCELED: // The client doesn't agree. No settings change.
          view.onLocationEnableForbidden();
          break;
      }
    }
  }

  public void onGetStartedClicked() {
    // The zip is read from the view inside the action passed to networkRequiredAction, not when
    // the click arrives.
    networkManager.networkRequiredAction(() -> validateForm(view.getEnteredZip()));
  }

  private void validateForm(String enteredZip) {
    // Only the length is checked locally; whether the code is a US one is left to the server's
    // isUSA flag.
    if (Utils.isValidZipLength(enteredZip)) {
      view.showValidatingZip();

      enteredZipSubscription = serverService.validateZip(enteredZip)
          .subscribe(zip -> {
            if (zip.isUSA) {
              userManager.setShowTutorial(true);
              // Stores the text the user typed, whereas the location path stores the value
              // returned by the server.
              userManager.setZipCode(enteredZip);
              view.proceedForward();
            } else {
              view.onInvalidZipCodeEntered();
            }
          }, throwable -> {
            // An error the network manager handles only hides progress; any other error shows the
            // validation error.
            if (networkManager.handleThrowable(throwable)) {
              view.hideProgress();
            } else {
              view.showZipCodeValidationError();
            }
          });
    } else {
      view.onWrongZipFormat();
    }
  }

  /**
   * Package-private and called from the location listener with each fix it receives.
   */
  void obtainZipCode(double lat, double lon) {
    zipByLocationSubscription = serverService.validateLocation(lat, lon)
        .subscribe(zip -> {
          if (zip.isUSA) {
            userManager.setShowTutorial(true);
            userManager.setZipCode(zip.value);
            view.proceedForward();
          } else {
            view.onInvalidZipCodeObtained();
          }
        }, throwable -> {
          if (networkManager.handleThrowable(throwable)) {
            view.hideProgress();
          } else {
            view.showZipCodeObtainError();
          }
        });
  }

  public void onDetectLocationClicked() {
    networkManager.networkRequiredAction(() -> {
      // With permission already granted, detection starts at once; otherwise the view shows a
      // warning first.
      if (locationController.isLocationPermissionGranted()) {
        detectLocation();
      } else {
        view.showLocationPermissionWarning();
      }
    });
  }

  public void detectLocation() {
    locationPermissionSubscription = locationController.grantLocationPermission().subscribe(
        granted -> {
          if (granted) {
            onLocationPermissionGranted();
          } else {
            onLocationDenied();
          }
        }
    );
  }

  private void onLocationPermissionGranted() {
    view.showObtainingLocation();
    // The listener is set before updates resume, so the first fix reaches obtainZipCode, and
    // updates are paused right after the lookup starts.
    locationController.setShouldRequestLocationUpdates(true);
    locationController.setLocationListener(new LocationController.LocationListener() {
      @Override
      public void onLocationChanged(final double lat, final double lon) {
        obtainZipCode(lat, lon);
        locationController.pauseUpdates();
      }

      @Override
      public void onLocationChangeUnavailable() {
        view.onLocationChangeUnavailable();
      }
    });
    locationController.resumeUpdates();
  }

  private void onLocationDenied() {
    // True leads to the ordinary forbidden message, and false to the permanent-denial message.
    locationController.shouldRequestRationale().subscribe(shouldRequestRationale -> {
      if (shouldRequestRationale) {
        view.onLocationPermissionForbidden();
      } else {
        view.onLocationPermissionForbiddenPermanently();
      }
    });
  }

  /**
   * Cancelling clears the listener, pauses updates and drops the pending location lookup, but
   * leaves the permission and typed-zip subscriptions running.
   */
  public void onDetectLocationCancelClicked() {
    locationController.setLocationListener(null);
    locationController.pauseUpdates();
    Rx.unsubscribe(zipByLocationSubscription);
  }

  /**
   * Pauses rather than stops updates here; stopUpdates runs only in onDestroy.
   */
  public void onDestroyView() {
    locationController.pauseUpdates();
    Rx.unsubscribe(locationPermissionSubscription);
    Rx.unsubscribe(zipByLocationSubscription);
    Rx.unsubscribe(enteredZipSubscription);
  }

  @Override
  public void onDestroy() {
    locationController.stopUpdates();
  }
}
