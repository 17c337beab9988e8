// Stand-in for Play Services MapView: a plain view holding one GoogleMap; draws its markers and pans/zooms it by touch.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {
    private static final BitmapDescriptor DEFAULT_ICON = BitmapDescriptorFactory.defaultMarker();

    private final GoogleMap map;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE5E3DF);
        map = new GoogleMap(this);
        // Built on the main looper, as the view may be created on another thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress() && map.getUiSettings().isScrollGesturesEnabled()) {
                    CameraPosition camera = map.getCameraPosition();
                    map.setCamera(new CameraPosition(map.getProjection().unproject(getWidth() / 2f + distanceX,
                            getHeight() / 2f + distanceY), camera.zoom, camera.tilt, camera.bearing));
                }
                return true;
            }
        }, mainHandler);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (map.getUiSettings().isZoomGesturesEnabled()) {
                    CameraPosition camera = map.getCameraPosition();
                    float zoom = camera.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                    map.setCamera(new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
                }
                return true;
            }
        }, mainHandler);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.post(() -> callback.onMapReady(map));
    }

    /** Nothing to load: the stand-in keeps no saved state and draws in onDraw. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Does nothing here, while the SDK's MapView pauses map rendering when this is called.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Map.Entry<Marker, BitmapDescriptor> entry : map.markers().entrySet()) {
            Bitmap icon = icon(entry.getValue());
            Point p = projection.toScreenLocation(entry.getKey().getPosition());
            // Anchored at the middle of the icon's bottom edge.
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
    }

    // The topmost marker whose icon is under the tap gets it, otherwise the map.
    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        List<Map.Entry<Marker, BitmapDescriptor>> entries = new ArrayList<>(map.markers().entrySet());
        for (int i = entries.size() - 1; i >= 0; i--) {
            Bitmap icon = icon(entries.get(i).getValue());
            Point p = projection.toScreenLocation(entries.get(i).getKey().getPosition());
            if (Math.abs(x - p.x) <= icon.getWidth() / 2f && y <= p.y && y >= p.y - icon.getHeight()) {
                map.click(entries.get(i).getKey(), null);
                return;
            }
        }
        map.click(null, projection.unproject(x, y));
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        return (descriptor != null ? descriptor : DEFAULT_ICON).toBitmap(getContext());
    }
}
