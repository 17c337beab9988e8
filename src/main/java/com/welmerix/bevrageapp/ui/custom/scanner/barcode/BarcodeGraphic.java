package com.welmerix.bevrageapp.ui.custom.scanner.barcode;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welmerix.bevrageapp.ui.custom.scanner.camera.GraphicOverlay;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Outlines one tracked barcode on the overlay and writes its value under the outline.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
    private static final int COLOR = Color.GREEN;

    private final Paint rectPaint = new Paint();
    private final Paint textPaint = new Paint();
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay<?> overlay) {
        super(overlay);
        float density = Resources.getSystem().getDisplayMetrics().density;
        rectPaint.setColor(COLOR);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(2 * density);
        textPaint.setColor(COLOR);
        textPaint.setTextSize(16 * density);
    }

    /** Called from the detector's thread with the latest state of the barcode. */
    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Barcode current = barcode;
        if (current == null) {
            return;
        }
        Rect box = current.getBoundingBox();
        float left = translateX(box.left);
        float top = translateY(box.top);
        float right = translateX(box.right);
        float bottom = translateY(box.bottom);
        canvas.drawRect(left, top, right, bottom, rectPaint);
        if (current.rawValue != null) {
            canvas.drawText(current.rawValue, left, bottom + textPaint.getTextSize(), textPaint);
        }
    }
}
