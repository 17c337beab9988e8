// Stand-in for Play Services maps BitmapDescriptorFactory: makes marker images.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /** A red pin. */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0);
    }
}
