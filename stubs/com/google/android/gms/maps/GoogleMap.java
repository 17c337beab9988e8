// Stand-in for Play Services GoogleMap: keeps markers and the camera, projects with Web Mercator and draws no map tiles.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    // Markers in drawing order, with their icons.
    private final Map<Marker, BitmapDescriptor> markers = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0d, 0d), MIN_ZOOM, 0f, 0f);
    private boolean cameraChangePending;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.put(marker, options.getIcon());
        view.postInvalidate();
        return marker;
    }

    public final void clear() {
        markers.clear();
        view.postInvalidate();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update.change.apply(this));
    }

    /** The stand-in does not animate: the camera moves at once. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), tileSize());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** The camera changes at once; as in the real map the listener hears of it afterwards, on the main thread. */
    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = zoom == position.zoom ? position : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        view.postInvalidate();
        if (!cameraChangePending) {
            cameraChangePending = true;
            handler.post(() -> {
                cameraChangePending = false;
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(camera);
                }
            });
        }
    }

    Map<Marker, BitmapDescriptor> markers() {
        return markers;
    }

    /** A tap on a marker, or on the map when marker is null. An unhandled marker tap centres the camera on it. */
    void click(Marker marker, LatLng point) {
        if (marker == null) {
            if (onMapClickListener != null) {
                onMapClickListener.onMapClick(point);
            }
        } else if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        cameraChangePending = false;
    }

    // Size of one 256 dp tile in px; an unmeasured view counts as one tile square.
    float tileSize() {
        return 256f * view.getResources().getDisplayMetrics().density;
    }

    int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : Math.round(tileSize());
    }

    int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : Math.round(tileSize());
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
