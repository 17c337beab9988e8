/*
 * Drives a store-locator map screen: once the map reports ready, it wires camera, marker and click
 * listeners, asks for location permission and fetches stores near the user's zip code, then
 * refetches stores for each area the camera moves to. Both kinds of response replace one shared
 * list of store locations, which the map markers and the marker-click lookup read from.
 * setMapController must be called before load or onStart, since both use the map controller. A
 * flag postpones zooming to the user until a location fix arrives, and the lifecycle methods
 * resume, pause or stop location updates and cancel the tracked subscriptions.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.entity.RetailStoreLocation;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.exceptions.NoInternetException;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.ui.widget.MapController;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.util.LocationUtils;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.view.NearbyLocationsView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class NearbyLocationsPresenter implements Presenter {

    private final NearbyLocationsView view;
    private final ServerService serverService;
    private final UserManager userManager;
    private final NetworkManager networkManager;
    private final LocationController locationController;

    private MapController mapController;

    private Subscription locationSubscription;
    private Subscription nearestSubscription;
    private Subscription locationPermissionSubscription;

    /**
     * Time in milliseconds of the last camera-driven request attempt, whether it ran or was
     * skipped; used to throttle loadStoresByLocation.
     */
    private long lastUpdate;
    /**
     * Sent with every store query; stays 0 unless setOfferId is called first.
     */
    private int offerId;

    /**
     * Replaced by each successful response, so a marker click is looked up only among the most
     * recently loaded stores.
     */
    private List<RetailStoreLocation> locations = new ArrayList<>();

    /**
     * Set when the nearest search finds no stores before any location fix exists;
     * onLocationChanged then zooms once a fix arrives.
     */
    private boolean zoomToCurrentLocation;

    public NearbyLocationsPresenter(NearbyLocationsView view, ServerService serverService,
                                    UserManager userManager, NetworkManager networkManager,
                                    LocationController locationController) {
        this.view = view;
        this.serverService = serverService;
        this.userManager = userManager;
        this.networkManager = networkManager;
        this.locationController = locationController;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }

    public void load() {
        view.setLoading(true);

        mapController.setOnMapReadyCallback(map -> {

            mapController.setCameraChangeListener((target, distance) -> {
                // Any camera move cancels the pending zoom, so a later location fix won't pull the
                // map away from where it now is.
                zoomToCurrentLocation = false;
                loadStoresByLocation(target.latitude, target.longitude, distance);
            });

            mapController.setOnMarkerClickListener(marker -> {
                RetailStoreLocation location = LocationUtils.findLocationByMarker(locations, marker);
                view.showStoreInfo(location);
                return true;
            });

            mapController.setClickListener(latLng -> view.hideStoreInfo());

            // Re-enabled in loadNearestStores' doOnEach, so the map can't be moved before the
            // first result or error comes back.
            mapController.setGesturesEnabled(false);

            view.post(() -> {
                findLocation();
                loadNearestStores();
            });
        });
    }

    private void loadNearestStores() {

        // doOnEach runs for every notification, including errors, so the loading state clears and
        // gestures turn back on whatever the outcome.
        nearestSubscription = serverService
                .stores(offerId, userManager.getZipCode(), 3.0, 20)
                .doOnEach(notification -> {
                    view.setLoading(false);
                    mapController.setGesturesEnabled(true);
                })
                .subscribe(response -> {
                    locations = response.body().locations;

                    if (locations.size() == 0) {
                        view.onStoresNotFound();

                        if (mapController.hasCurrentLocation()) {
                            mapController.zoomToCurrentLocation(true);
                        } else {
                            // With no fix yet, the zoom is deferred to the location listener
                            // instead of being done now.
                            zoomToCurrentLocation = true;
                        }
                    } else {
                        mapController.setMarkers(LocationUtils.convertToMarkers(locations));
                        mapController.fitMarkersBounds(false);
                    }

                }, throwable -> {
                    if (!networkManager.handleThrowable(throwable)) {
                        view.showUnknownError();
                    }
                    // On failure, the map falls back to the user's position whether or not the
                    // error was handled.
                    mapController.zoomToCurrentLocation(true);
                });
    }

    private void loadStoresByLocation(double latitude, double longitude, double radius) {
        // Skip requests fired within a second of the previous camera change
        if ((System.currentTimeMillis() - lastUpdate) < 1000) {
            lastUpdate = System.currentTimeMillis();
            return;
        }

        lastUpdate = System.currentTimeMillis();

        // Only the latest area's stores may reach the map.
        Rx.unsubscribe(locationSubscription);
        locationSubscription = serverService
                .stores(offerId, latitude, longitude, radius, 100)
                .subscribe(response -> {
                    locations = response.body().locations;
                    mapController.setMarkers(LocationUtils.convertToMarkers(locations));
                }, error -> {
                    // A missing connection gets its own message before the general handler is
                    // consulted; the other error path passes it to the handler.
                    if (error instanceof NoInternetException) {
                        view.showNoInternetError();
                    } else if (!networkManager.handleThrowable(error)) {
                        view.showUnknownError();
                    }
                });
    }

    private void findLocation() {

        // The granted result picks between starting location updates and checking whether a
        // rationale may still be shown.
        locationPermissionSubscription = locationController.grantLocationPermission().subscribe(granted -> {
            if (granted) {
                onLocationPermissionGranted();
            } else {
                onLocationDenied();
            }
        });
    }

    private void onLocationPermissionGranted() {
        locationController.setShouldRequestLocationUpdates(true);
        // Each fix moves the current-location marker and, if a zoom is pending, zooms to it.
        locationController.setLocationListener(new LocationController.LocationListener() {
            @Override
            public void onLocationChanged(double latitude, double longitude) {
                mapController.setCurrentLocation(latitude, longitude);
                if (zoomToCurrentLocation) {
                    mapController.zoomToCurrentLocation(true);
                }
            }

            @Override
            public void onLocationChangeUnavailable() {
                view.onLocationChangeUnavailable();
            }
        });
        locationController.resumeUpdates();
    }

    private void onLocationDenied() {
        // Only when no rationale should be shown is the view told that location permission is
        // unavailable.
        locationController.shouldRequestRationale().subscribe(shouldRequestRationale -> {
            if (!shouldRequestRationale) {
                view.onLocationPermissionUnavailable();
            }
        });
    }

    public void onLocationEnabled() {
        locationController.resumeUpdates();
    }

    public void onStart() {
        locationController.resumeUpdates();

        // The first start relies on load's map-ready callback to call findLocation; later starts
        // repeat the permission check only once the map is initialized.
        if (mapController.isInitialized()) {
            findLocation();
        }
    }

    public void onStop() {
        locationController.pauseUpdates();
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped before the request and permission subscriptions are
        // cancelled.
        locationController.stopUpdates();
        unsubscribeAll();
    }

    private void unsubscribeAll() {
        Rx.unsubscribe(locationSubscription);
        Rx.unsubscribe(locationPermissionSubscription);
        Rx.unsubscribe(nearestSubscription);
    }
}
