/*
 * Converts store locations to Google Maps marker options and maps a tapped marker back to its
 * store by comparing coordinates. It also measures the distance between two points in miles. No
 * state is kept; the store list is the only link between markers and stores, so the same list must
 * be passed to both conversions.
 */
package com.welmerix.bevrageapp.util;

import android.location.Location;

import com.welmerix.bevrageapp.entity.RetailStoreLocation;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    /**
     * International mile in metres, used to turn the platform's metre result into miles.
     */
    private static final double METERS_PER_MILE = 1609.344;

    /**
     * A new mutable list, one marker per store, in the order given.
     */
    public static List<MarkerOptions> convertToMarkers(List<RetailStoreLocation> locations) {
        List<MarkerOptions> markers = new ArrayList<>();
        if (locations != null) {
            for (RetailStoreLocation location : locations) {
                // The marker holds only a position, which findLocationByMarker later uses to
                // identify the store.
                markers.add(new MarkerOptions().position(new LatLng(location.latitude, location.longitude)));
            }
        }
        return markers;
    }

    /**
     * The store at the marker's position, or null.
     */
    public static RetailStoreLocation findLocationByMarker(List<RetailStoreLocation> locations, Marker marker) {
        if (locations == null || marker == null) {
            return null;
        }
        LatLng position = marker.getPosition();
        for (RetailStoreLocation location : locations) {
            // Exact double comparison works because the marker position was built from these same
            // fields. When two stores share coordinates, the first in list order is returned.
            if (position.latitude == location.latitude && position.longitude == location.longitude) {
                return location;
            }
        }
        return null;
    }

    /**
     * Distance in miles, the unit of the server's search radius.
     */
    public static double distanceBetween(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        // Location.distanceBetween writes the distance in metres into results[0]. Example:
        // 3218.688 m / 1609.344 = 2.0 miles.
        return results[0] / METERS_PER_MILE;
    }
}
