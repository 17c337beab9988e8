package com.welmerix.bevrageapp.ui.custom.scanner.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws graphics over the camera preview. Graphics give positions in preview-frame pixels; the
 * overlay maps them the way CameraSourcePreview shows the frame (scaled to fit inside the
 * view, centered). Graphics may be added, removed and updated from any thread.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    private final Object lock = new Object();
    private final List<T> graphics = new ArrayList<>();
    private int frameWidth;
    private int frameHeight;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public abstract static class Graphic {
        private final GraphicOverlay<?> overlay;

        public Graphic(GraphicOverlay<?> overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** Maps a horizontal frame coordinate to the view. */
        public float translateX(float x) {
            return x * overlay.scale + overlay.offsetX;
        }

        /** Maps a vertical frame coordinate to the view. */
        public float translateY(float y) {
            return y * overlay.scale + overlay.offsetY;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            if (!graphics.contains(graphic)) {
                graphics.add(graphic);
            }
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Size of the frames as the detector sees them (already rotated upright).
     */
    public void setFrameSize(int width, int height) {
        synchronized (lock) {
            frameWidth = width;
            frameHeight = height;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if (frameWidth > 0 && frameHeight > 0) {
                scale = Math.min((float) getWidth() / frameWidth, (float) getHeight() / frameHeight);
                offsetX = (getWidth() - frameWidth * scale) / 2;
                offsetY = (getHeight() - frameHeight * scale) / 2;
            }
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
