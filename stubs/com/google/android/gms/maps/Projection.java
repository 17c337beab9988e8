// Stand-in for Play Services maps Projection: Web Mercator between screen pixels and LatLng for one camera and view size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double centerX;
    private final double centerY;
    // Pixels per world width (the world is 1 x 1 in world coordinates).
    private final double scale;
    private final int width;
    private final int height;

    /**
     * Only the target and zoom are used; tilt and bearing are ignored, so points are placed as on
     * a flat, north-up map. The SDK's projection takes both into account.
     */
    Projection(CameraPosition camera, int width, int height, float tileSize) {
        this.centerX = worldX(camera.target.longitude);
        this.centerY = worldY(camera.target.latitude);
        this.scale = tileSize * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - centerX;
        // The shorter way round the world.
        dx -= Math.rint(dx);
        return new Point((int) Math.round(dx * scale + width / 2d),
                (int) Math.round((worldY(location.latitude) - centerY) * scale + height / 2d));
    }

    public LatLng fromScreenLocation(Point point) {
        return unproject(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = unproject(0, height);
        LatLng nearRight = unproject(width, height);
        LatLng farLeft = unproject(0, 0);
        LatLng farRight = unproject(width, 0);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    LatLng unproject(double x, double y) {
        return new LatLng(latitude(centerY + (y - height / 2d) / scale), longitude(centerX + (x - width / 2d) / scale));
    }

    static double worldX(double longitude) {
        return (longitude + 180d) / 360d;
    }

    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360d - 180d;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
