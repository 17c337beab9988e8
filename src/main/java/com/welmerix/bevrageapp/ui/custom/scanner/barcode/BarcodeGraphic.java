/*
 * Draws a green outline around one barcode on a GraphicOverlay: the detector side hands in the
 * newest Barcode through updateItem, which asks for a redraw, and draw strokes that barcode's
 * bounding box mapped through the overlay's translateX and translateY.
 */
package com.welmerix.bevrageapp.ui.custom.scanner.barcode;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welmerix.bevrageapp.ui.custom.scanner.camera.GraphicOverlay;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Outlines one tracked barcode on the overlay.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
    private static final int COLOR = Color.GREEN;

    private final Paint rectPaint = new Paint();
    /**
     * Volatile because updateItem writes it on the detector's thread while draw reads it.
     */
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay<?> overlay) {
        super(overlay);
        float density = Resources.getSystem().getDisplayMetrics().density;
        rectPaint.setColor(COLOR);
        rectPaint.setStyle(Paint.Style.STROKE);
        // 2 dp in pixels, e.g. 6 px at density 3.
        rectPaint.setStrokeWidth(2 * density);
    }

    /** Called from the detector's thread with the latest state of the barcode. */
    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local so an update arriving mid-draw can't swap the barcode between the
        // null check and the box.
        Barcode current = barcode;
        if (current == null) {
            return;
        }
        Rect box = current.getBoundingBox();
        canvas.drawRect(translateX(box.left), translateY(box.top), translateX(box.right), translateY(box.bottom), rectPaint);
    }
}
