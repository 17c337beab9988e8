/*
 * Wraps a GoogleMap that arrives asynchronously from a SupportMapFragment. It keeps a list of
 * marker options and an optional current-location marker, and redraws both onto the map whenever
 * either changes. Before onMapReady delivers the map, setters only store state and camera methods
 * return without effect. Once the map is ready, setup installs the listeners, moves to a default
 * location and draws whatever was stored. Camera changes are filtered before the CameraListener
 * sees them: near-identical positions are ignored, and the first change after a bounds fit is
 * swallowed.
 */
package com.welmerix.bevrageapp.ui.widget;

import com.welmerix.bevrageapp.Constants;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.util.LocationUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("MissingPermission")
public class MapController implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    private static final String TAG = MapController.class.getSimpleName();

    private GoogleMap map;
    /**
     * Accumulated marker options; the map's markers are rebuilt from this list together with
     * currentLocationMarker on every redraw.
     */
    private List<MarkerOptions> markers;

    private LatLng currentLocation;
    private MarkerOptions currentLocationMarker;
    private CameraListener cameraChangeListener;
    /**
     * Baseline for sameCameraPosition; setup first fills it after the default camera move, and
     * onCameraChange replaces it on each distinct position.
     */
    private CameraPosition currentCameraPosition;
    private OnMapReadyCallback onMapReadyCallback;
    /**
     * Raised by the bounds-fitting methods just before they move the camera, so the listener is
     * not notified of that fit.
     */
    private boolean skipCameraUpdate;
    private GoogleMap.OnMapClickListener clickListener;

    public MapController(SupportMapFragment mapFragment) {
        markers = new ArrayList<>();

        mapFragment.getMapAsync(this);
    }

    /**
     * Half the distance between the visible region's left and right corners, using the far edge
     * when byLargeSide is true and the near edge otherwise; a 10 km wide edge gives 5. Needs the
     * map to be ready.
     */
    public double getRadius(boolean byLargeSide) {
        return getVisibleDistance(byLargeSide) / 2d;
    }

    public void setOnMapReadyCallback(OnMapReadyCallback mapReadyCallback) {
        this.onMapReadyCallback = mapReadyCallback;
    }

    public void setCameraChangeListener(CameraListener cameraChangeListener) {
        this.cameraChangeListener = cameraChangeListener;
    }

    /**
     * Unlike setClickListener, this listener is not stored, so a call made before the map is ready
     * has no effect.
     */
    public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener clickListener) {
        if (map != null) {
            map.setOnMarkerClickListener(clickListener);
        }
    }

    public void setClickListener(GoogleMap.OnMapClickListener clickListener) {
        this.clickListener = clickListener;

        if (map != null) {
            map.setOnMapClickListener(clickListener);
        }
    }

    /**
     * The external callback runs before setup, so it sees the map before the controller's
     * listeners and default camera are applied.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        if (onMapReadyCallback != null) {
            onMapReadyCallback.onMapReady(googleMap);
        }

        setup();
    }

    public boolean isInitialized() {
        return map != null;
    }

    public void setGesturesEnabled(boolean enabled) {
        if (map != null) {
            getSettings().setAllGesturesEnabled(enabled);
        }
    }

    public void setToolbarEnabled(boolean enabled) {
        if (map != null) {
            getSettings().setMapToolbarEnabled(enabled);
        }
    }

    /**
     * The redraw is skipped inside updateCamera while the map is null; the cleared list is still
     * drawn empty later by setup.
     */
    public void clearMarkers() {
        markers.clear();
        updateCamera();
    }

    public void clearCurrentLocation() {
        currentLocationMarker = null;
        currentLocation = null;
        updateCamera();
    }

    /**
     * Centers on the current location at zoom level 14; does nothing until both the map and a
     * location exist.
     */
    public void zoomToCurrentLocation(boolean animated) {
        if (map == null || currentLocation == null) {
            return;
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLocation, 14);

        if (animated) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Replaces any previous current-location marker, since only one is kept and it is redrawn with
     * the rest.
     */
    public void setCurrentLocation(double latitude, double longitude) {
        currentLocation = new LatLng(latitude, longitude);
        currentLocationMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_current)).position(currentLocation);
        updateCamera();
    }

    /**
     * The caller's list is modified in place, with duplicates removed from it. Before the map is
     * ready, nothing is pruned and markers only accumulate.
     */
    public void setMarkers(List<MarkerOptions> markers) {
        if (map != null) {
            removeRemoteMarkers();
        }

        // Drop new markers that duplicate already shown positions
        for (MarkerOptions marker : this.markers) {
            for (int i = 0; i < markers.size(); i++) {
                MarkerOptions newMarker = markers.get(i);

                // Exact double comparison, so (1.0, 2.0) matches only another (1.0, 2.0), not a
                // rounded neighbour.
                if (marker.getPosition().latitude == newMarker.getPosition().latitude
                        && marker.getPosition().longitude == newMarker.getPosition().longitude) {
                    markers.remove(i);
                    // Steps back so the element shifted into index i after the removal is also
                    // checked.
                    i--;
                }
            }
        }

        this.markers.addAll(markers);

        if (map != null) {
            updateCamera();
        }
    }

    /**
     * Drops stored markers farther than three near-edge radii from the camera target. With a
     * visible near edge of 4 km, the radius is 2 km and anything beyond 6 km is removed. Distances
     * are in whatever units LocationUtils.distanceBetween returns.
     */
    private void removeRemoteMarkers() {
        LatLng curPosition = map.getCameraPosition().target;
        double maxDistance = getRadius(false) * 3;

        for (int i = 0; i < markers.size(); i++) {
            double distance = LocationUtils.distanceBetween(curPosition, markers.get(i).getPosition());

            if (distance > maxDistance) {
                markers.remove(i);
                i--;
            }
        }
    }

    /**
     * The listeners are attached before the default move so that the move, and the position
     * recorded right after it, go through onCameraChange.
     */
    private void setup() {
        map.setOnMapClickListener(clickListener);
        map.setOnCameraChangeListener(this);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(Constants.DEFAULT_MAP_LOCATION, 4));
        currentCameraPosition = map.getCameraPosition();
        updateCamera();
    }

    /**
     * Rebuilds all markers from state. The camera position is read before map.clear and applied
     * again afterwards, so a redraw leaves the view where it was.
     */
    private void updateCamera() {
        if (map == null) {
            return;
        }

        CameraPosition cameraPosition = map.getCameraPosition();
        map.clear();

        if (currentLocationMarker != null) {
            map.addMarker(currentLocationMarker);
        }

        for (MarkerOptions markerOptions : markers) {
            map.addMarker(markerOptions);
        }

        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void moveToCurrentLocation(boolean animated) {
        if (map == null || currentLocation == null) {
            return;
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(currentLocation);

        if (animated) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    public void zoomToFirstMarker(boolean animated) {
        // Uses the first marker in list order, which is the oldest surviving one, since setMarkers
        // appends.
        if (map == null || markers.size() == 0) {
            return;
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), 14);

        if (animated) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Frames every stored marker with 64 pixels of padding; the current location is not included
     * here.
     */
    public void fitMarkersBounds(boolean animated) {
        if (map == null || markers.size() == 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (MarkerOptions markerOptions : markers) {
            builder.include(markerOptions.getPosition());
        }

        LatLngBounds bounds = builder.build();
        skipCameraUpdate = true;

        int padding = 64;

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        moveCamera(cameraUpdate, animated);
    }

    public void fitMarkersBoundsWithLocation(boolean animated) {
        // The && binds tighter than ||, so this returns when the map is missing, or when there are
        // neither markers nor a location.
        if (map == null || markers.size() == 0 && currentLocation == null) {
            return;
        }
        // With only a location, a single-point bounds would give no useful zoom, so this zooms to
        // level 14 instead.
        if (markers.size() == 0 && currentLocation != null) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 14), animated);
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (MarkerOptions markerOptions : markers) {
                builder.include(markerOptions.getPosition());
            }

            if (currentLocation != null) {
                // currentLocationMarker is set together with currentLocation in
                // setCurrentLocation, so its position is the current location.
                builder.include(currentLocationMarker.getPosition());
            }

            skipCameraUpdate = true;

            int padding = 64;

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            moveCamera(cameraUpdate, animated);
        }
    }

    private void moveCamera(CameraUpdate cameraUpdate, boolean animated) {
        if (animated) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The equality check comes first, so an unchanged position also clears a pending skip.
        // Otherwise the next real user move would be swallowed instead of reported.
        if (sameCameraPosition(cameraPosition)) {
            // A fit that left the camera in place is over too.
            skipCameraUpdate = false;
            return;
        }

        currentCameraPosition = cameraPosition;

        // Set by the bounds-fitting methods so the camera listener is not told about that
        // programmatic fit. The next camera change clears it.
        if (skipCameraUpdate) {
            skipCameraUpdate = false;
            return;
        }

        if (cameraChangeListener != null) {
            // The radius is measured on the far edge, the larger span in a tilted view.
            cameraChangeListener.onCameraChanged(cameraPosition.target, getRadius(true));
        }
    }

    // Positions match when coordinates agree to three decimals and the whole zoom level is equal
    private boolean sameCameraPosition(CameraPosition position) {
        // CEILING rounding to three places means 52.12301 and 52.1235 both format as 52.124, and
        // zooms 14.2 and 14.9 both truncate to 14, so each pair counts as equal.
        DecimalFormat f = new DecimalFormat("#.###");
        f.setRoundingMode(RoundingMode.CEILING);

        return f.format(currentCameraPosition.target.latitude).equals(f.format(position.target.latitude))
                && f.format(currentCameraPosition.target.longitude).equals(f.format(position.target.longitude))
                && ((int) currentCameraPosition.zoom == (int) position.zoom);
    }

    /**
     * Measures corner to corner along one horizontal edge of the visible region, far (top) or near
     * (bottom).
     */
    private double getVisibleDistance(boolean byLargeSide) {
        VisibleRegion region = map.getProjection().getVisibleRegion();
        LatLng left = byLargeSide ? region.farLeft : region.nearLeft;
        LatLng right = byLargeSide ? region.farRight : region.nearRight;

        return LocationUtils.distanceBetween(left, right);
    }

    private UiSettings getSettings() {
        return map.getUiSettings();
    }

    public boolean hasCurrentLocation() {
        return currentLocation != null;
    }

    /**
     * Receives the camera target and the far-edge radius, only for camera changes that pass the
     * filtering in onCameraChange.
     */
    public interface CameraListener {
        void onCameraChanged(LatLng target, double radius);
    }

}
