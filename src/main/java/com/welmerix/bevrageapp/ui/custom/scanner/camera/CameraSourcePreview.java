/*
 * A ViewGroup that lays out its own SurfaceView at the frame's aspect ratio. start records the
 * source and overlay and sets startRequested, the surface callback sets surfaceAvailable, and
 * startIfReady, called from both, starts the source on the surface, gives the overlay the upright
 * frame size and asks for a new layout. stop and release pass through to the source, and release
 * also drops it.
 */
package com.welmerix.bevrageapp.ui.custom.scanner.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.ui.custom.camera.SurfaceCallback;

import java.io.IOException;

/**
 * Shows a CameraSource's preview, scaled to fit inside this view and centered. The source starts
 * once both start() was called and the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView surfaceView;
    /**
     * Cleared once the source has started, so a later new surface doesn't restart it without
     * another start call.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay<?> overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        SurfaceCallback surfaceCallback = new SurfaceCallback();
        surfaceCallback.setSurfaceListener(new SurfaceCallback.SurfaceListener() {
            @Override
            public void onSurfaceAvailable() {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException | SecurityException e) {
                    Log.e(TAG, "Could not start camera source.", e);
                }
            }

            @Override
            public void onSurfaceDestroy() {
                // Only the flag changes; the camera source keeps running until stop.
                surfaceAvailable = false;
            }
        });
        surfaceView.getHolder().addCallback(surfaceCallback);
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        // A different source replaces the old one, which is stopped first; passing the same source
        // again starts it only if it is idle.
        if (this.cameraSource != null && this.cameraSource != cameraSource) {
            stop();
        }
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        // Without a surface yet, the start waits for onSurfaceAvailable.
        startIfReady();
    }

    public void stop() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            // Nulled so later stop, release or layout calls no longer touch the released source.
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // The upright size, so width and height are swapped for a camera rotated by 90 or
                // 270.
                overlay.setFrameSize(cameraSource.getFrameWidth(), cameraSource.getFrameHeight());
                overlay.clear();
            }
            startRequested = false;
            // Layout runs again so onLayout can size the child to the now known frame size.
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int childWidth = width;
        int childHeight = height;
        // Before the first start the frame size is 0 and the child fills the whole view.
        if (cameraSource != null && cameraSource.getFrameWidth() > 0 && width > 0 && height > 0) {
            // Fits the frame inside the view: a 1080x1920 view with a 768x1024 frame gives scale
            // min(1.406, 1.875) = 1.406, a 1080x1440 child, placed 240 px from the top.
            float scale = Math.min((float) width / cameraSource.getFrameWidth(), (float) height / cameraSource.getFrameHeight());
            childWidth = Math.round(cameraSource.getFrameWidth() * scale);
            childHeight = Math.round(cameraSource.getFrameHeight() * scale);
        }
        int childLeft = (width - childWidth) / 2;
        int childTop = (height - childHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measured EXACTLY at the computed size so each child takes exactly that box.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }
}
