/*
 * Shared logic for offer screens: it settles on a server-validated zip code, taken from the user's
 * stored zip or from device coordinates, then calls the subclass's fetchOffers to load offers. It
 * also reports offer and banner clicks and impressions to analytics and routes banner taps to
 * screens. update is the main entry point: it cancels pending requests, then either validates the
 * zip on the server, fetches directly, or reuses the cached validated zip. The location path goes
 * onLocationSelected, requestLocationAndLoad, loadByLocation and ends in onZipLoaded. The location
 * controller is paused by onDestroyView and stopped by onDestroy.
 */
package com.welmerix.bevrageapp.presenter;

import android.Manifest;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.BannerAd;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.UserPrefs;
import com.welmerix.bevrageapp.view.OffersView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public abstract class BaseOffersPresenter<V extends OffersView> implements Presenter {

    /**
     * Records where the current lookup came from. COORDINATES is set by onLocationSelected, and it
     * changes back to ZIP_CODE on update or after a successful coordinate lookup.
     */
    private enum LocationMode {
        COORDINATES,
        ZIP_CODE
    }

    protected final V view;
    protected final ServerService serverService;
    protected final NetworkManager networkManager;
    protected final UserManager userManager;
    private final RxPermissions rxPerm;
    protected final AnalyticsService analyticsService;
    final LocationController locationController;

    /**
     * Both lists start empty instead of null, so code that reads them before any load sees zero
     * items.
     */
    protected List<OfferData> offers = new ArrayList<>(0);
    List<OfferData> banners = new ArrayList<>(0);

    /**
     * Cancelled by unsubscribeAll together with the zip and location subscriptions, so any load it
     * tracks is dropped whenever a new zip or location request starts.
     */
    Subscription offersSubscription;

    Category selectedCategory;
    List<Category> curCategories;

    /**
     * Last zip returned by the server. A null value makes isZipChanged report a change, which
     * forces revalidation when the network is available. onZipLoaded also sets it to null when the
     * server returns no zip.
     */
    ZipCode currentValidatedZip;

    private Subscription zipValidationSubscription;
    private Subscription zipByLocationSubscription;
    private Subscription locationPermissionSubscription;

    /**
     * Stays null until update or onLocationSelected runs. retryLoading treats null the same as
     * ZIP_CODE.
     */
    private LocationMode locationMode;

    BaseOffersPresenter(V view, ServerService serverService, NetworkManager networkManager, UserManager userManager, RxPermissions rxPerm, AnalyticsService analyticsService, LocationController locationController) {
        this.view = view;
        this.serverService = serverService;
        this.networkManager = networkManager;
        this.userManager = userManager;
        this.rxPerm = rxPerm;
        this.analyticsService = analyticsService;
        this.locationController = locationController;
    }

    public void onResume() {
    }

    public void onOfferClick(int pos, OfferData data) {
        analyticsService.offerClicked(data);
    }

    public void onBannerClick(int pos, OfferData banner) {
        analyticsService.offerClicked(banner);

        final BannerAd bannerAd = banner.bannerAd;

        // If the banner has no ad or no ad type, only the click analytics above fires and no
        // screen opens.
        if (bannerAd != null && bannerAd.type != null) {
            switch (bannerAd.type) {
                case DETAILS:
                    analyticsService.featuredOfferClicked(banner);
                    // A NumberFormatException from openBanner is swallowed, so a malformed banner
                    // opens nothing instead of crashing.
                    try {
                        view.openBanner(banner);
                    } catch (NumberFormatException ignored) {
                    }
                    break;
                case CATEGORY:
                    // Passes the current categories and validated zip as they are, and either may
                    // still be null if nothing has loaded yet.
                    view.openCategory(curCategories, bannerAd.data, currentValidatedZip);
                    break;
                case PROFILE:
                    view.openAccountInfo();
                    break;
                case SHARE:
                    view.openShare();
                    break;
                case URL:
                    view.openUrl(bannerAd.data);
                    break;
                default:
                    break;

            }
        }
    }

    public void onOfferImpression(OfferData offer) {
        if (offer != null) {
            analyticsService.offerImpression(offer, false);
        }
    }

    public void onBannerImpression(OfferData banner) {
        if (banner != null) {
            analyticsService.offerImpression(banner, true);
        }
    }

    public void onDestroyView() {
        unsubscribeAll();
        locationController.pauseUpdates();
    }

    @Override
    public void onDestroy() {
        locationController.stopUpdates();
    }

    public void onViewCreated() {
        // If the saved category name differs from the selected one (compared ignoring case), the
        // selection is replaced by the last viewed category from the current list before
        // reloading.
        if (curCategories != null && selectedCategory != null && !selectedCategory.name.equalsIgnoreCase(UserPrefs.getCategory())) {
            selectedCategory = UserPrefs.getLastViewedCategory(curCategories);
        }
        update(false);
    }

    protected final void update(boolean forceLoad) {
        unsubscribeAll();
        // Every update resets to zip mode, so a later retry revalidates the stored zip rather than
        // asking for location again.
        this.locationMode = LocationMode.ZIP_CODE;
        String zipCode = userManager.getZipCode();
        view.setZipCode(zipCode);
        boolean isZipChanged = isZipChanged(zipCode);
        if (isZipChanged) {
            currentValidatedZip = null;
        }

        // Example: the stored zip is "10001", the cached validated value is "10001" and forceLoad
        // is false, so nothing changed and the cached zip is replayed through onZipLoaded without
        // a request. When offline with a changed zip, the cache was just cleared, so fetchOffers
        // runs without a validated zip.
        if (networkManager.isNetworkAvailable() && (isZipChanged || forceLoad)) {
            loadByZip(zipCode);
        } else if (currentValidatedZip == null) {
            fetchOffers();
        } else {
            onZipLoaded(currentValidatedZip);
        }
    }

    public final void onCategorySelected(int position) {
        // position must be a valid index into curCategories, which must already be loaded.
        selectedCategory = curCategories.get(position);

        UserPrefs.saveCategory(selectedCategory.name);

        view.selectCategory(selectedCategory);

        update(false);
    }

    /**
     * An unknown or null name leaves the previous selection in place, but a forced reload still
     * happens.
     */
    public final void onCategorySelected(String category) {
        Category cat = findCategoryByName(category, curCategories);
        if (cat != null) {
            selectedCategory = cat;

            UserPrefs.saveCategory(selectedCategory.name);

            view.selectCategory(cat);
        }
        update(true);
    }

    public final void onLocationSelected() {
        locationMode = LocationMode.COORDINATES;
        unsubscribeAll();
        // Both fine and coarse permission must already be granted to skip the dialog. The dialog's
        // positive action enters requestLocationAndLoad, which requests them.
        if (rxPerm.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPerm.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationAndLoad();
        } else {
            view.showLocationPermissionDialog();
        }
    }

    public void onLocationPermissionDialogPositiveAction() {
        requestLocationAndLoad();
    }

    private void requestLocationAndLoad() {
        view.showLoading();
        // Once permission is granted, updates are enabled, a listener is set and updates resume.
        // The listener pauses updates on the first fix, so each request produces one server
        // lookup.
        locationPermissionSubscription = locationController.grantLocationPermission()
                                                           .subscribe(granted -> {
                                                               if (granted) {
                                                                   locationController.setShouldRequestLocationUpdates(true);
                                                                   locationController.setLocationListener(new LocationController.LocationListener() {
                                                                       @Override public void onLocationChanged(double latitude, double longitude) {
                                                                           locationController.pauseUpdates();
                                                                           loadByLocation(latitude, longitude);
                                                                       }

                                                                       @Override public void onLocationChangeUnavailable() {
                                                                           view.onLocationNotAllowed();
                                                                       }
                                                                   });
                                                                   locationController.resumeUpdates();
                                                               } else {
                                                                   onLocationDenied();
                                                               }
                                                           });
    }

    private void onLocationDenied() {
        locationController.shouldRequestRationale()
                          .subscribe(shouldRequestRationale -> {
                              // A true rationale flag means the user declined but can be asked
                              // again. False is reported as a permanent refusal.
                              if (shouldRequestRationale) {
                                  view.onLocationNotAllowed();
                              } else {
                                  view.onLocationPermissionForbiddenPermanently();
                              }
                          });
    }

    private void loadByZip(String code) {
        unsubscribeAll();
        // On failure the error goes to the network manager and the view shows a loading error. On
        // success the result goes through onZipLoaded.
        zipValidationSubscription = serverService.validateZip(code)
                                                 .subscribe(
                                                         zipCode -> onZipLoaded(zipCode),
                                                         error -> {
                                                             networkManager.handleThrowable(error);
                                                             view.onOffersLoadingError();
                                                         }

                                                 );
    }

    final void loadByLocation(double latitude, double longitude) {
        unsubscribeAll();
        zipByLocationSubscription = serverService.validateLocation(latitude, longitude)
                                                 .subscribe(
                                                         (ZipCode zipCode) -> {
                                                             onZipLoaded(zipCode);
                                                             // Runs after onZipLoaded, so an invalid result from
                                                             // coordinates is still reported as an invalid
                                                             // location. Afterwards a retry uses the zip path.
                                                             locationMode = LocationMode.ZIP_CODE;
                                                         },
                                                         error -> {
                                                             networkManager.handleThrowable(error);
                                                             view.onOffersLoadingError();
                                                         }

                                                 );
    }

    final void onZipLoaded(ZipCode zipCode) {
        currentValidatedZip = zipCode;
        // A null result also clears the cached zip, so the next update revalidates.
        if (zipCode == null) {
            view.onErrorInvalidLocation();
        } else {
            // An empty value leaves the stored zip and the field as they were.
            if (!zipCode.value.isEmpty()) {
                view.setZipCode(zipCode.value);
                userManager.setZipCode(zipCode.value);
            }
            if (zipCode.isValidState) {
                fetchOffers();
            } else if (locationMode == LocationMode.COORDINATES || zipCode.isUSA) {
                view.onErrorInvalidLocation();
            } else {
                view.onInvalidZipCode();
            }
        }
    }

    public final void onZipChanged(String zip) {
        userManager.setZipCode(zip);
        // Location polling is turned off so a pending fix cannot overwrite the zip the user just
        // typed.
        locationController.setShouldRequestLocationUpdates(false);
        locationController.pauseUpdates();
        // The forced load is computed against the cached zip before update runs. A new zip
        // therefore goes to server validation when the network is available.
        update(isZipChanged(zip));
    }

    public final void onZipSelected() {
        // Only cancels a pending permission request and stops location polling; it does not start
        // a load.
        Rx.unsubscribe(locationPermissionSubscription);
        locationController.setShouldRequestLocationUpdates(false);
        locationController.pauseUpdates();
    }

    public final void retryLoading() {
        // A retry repeats the same source as the last attempt, either location or the stored zip.
        if (locationMode == LocationMode.COORDINATES) {
            onLocationSelected();
        } else {
            update(true);
        }
    }

    public abstract void fetchOffers();

    public final void resumeLocationUpdates() {
        locationController.resumeUpdates();
    }

    void sortOffersByPriority(List<OfferData> offers) {
        // Sorts the given list in place, in ascending displayPriority order.
        Collections.sort(offers, (o1, o2) -> o1.displayPriority.compareTo(o2.displayPriority));
    }

    List<Category> sortCategories(List<Category> items) {
        // Categories are sorted on a copy, so the input list keeps its order. Each category's
        // subcategory list is still sorted in place on the shared Category objects.
        List<Category> categories = new ArrayList<>(items);
        Collections.sort(categories, (c1, c2) -> c1.displayPriority.compareTo(c2.displayPriority));
        for (Category category : categories) {
            sortSubcategoryByPriority(category.subcategories);
        }
        return categories;
    }

    private void sortSubcategoryByPriority(List<Subcategory> subcategories) {
        Collections.sort(subcategories, (s1, s2) -> s1.displayPriority.compareTo(s2.displayPriority));
    }

    /**
     * Returns the first case-insensitive name match. A null name, a null list or no match returns
     * null.
     */
    Category findCategoryByName(String name, List<Category> categories) {
        if (name == null || categories == null) {
            return null;
        }
        for (Category category : categories) {
            if (category.name.equalsIgnoreCase(name)) {
                return category;
            }
        }
        return null;
    }

    void unsubscribeAll() {
        Rx.unsubscribe(offersSubscription);
        Rx.unsubscribe(zipByLocationSubscription);
        Rx.unsubscribe(locationPermissionSubscription);
        Rx.unsubscribe(zipValidationSubscription);
    }

    private boolean isZipChanged(String zipCode) {
        // The comparison is exact and case-sensitive. Example: a cached value of "10001" against
        // "10002" gives true, and no cached zip always gives true.
        return currentValidatedZip == null || !zipCode.equals(currentValidatedZip.value);
    }

}
