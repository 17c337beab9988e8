// Stand-in for Play Services maps CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition current = map.getCameraPosition();
            return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom, 0f, 0f));
    }

    /** Centres the bounds and takes the largest zoom that fits them inside the view less padding (px) on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The SDK's update throws if it is applied before the map has a size. This one never does,
        // because an unmeasured view counts as one tile square.
        return new CameraUpdate(map -> {
            double west = Projection.worldX(bounds.southwest.longitude);
            double east = Projection.worldX(bounds.northeast.longitude);
            if (east < west) {
                east += 1d;
            }
            double north = Projection.worldY(bounds.northeast.latitude);
            double south = Projection.worldY(bounds.southwest.latitude);
            double width = Math.max(1, map.viewWidth() - 2 * padding);
            double height = Math.max(1, map.viewHeight() - 2 * padding);
            double zoom = Math.min(log2(width / (map.tileSize() * (east - west))),
                    log2(height / (map.tileSize() * (south - north))));
            LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new CameraPosition(center, (float) zoom, 0f, 0f);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
