package com.welmerix.bevrageapp.ui.custom.scanner.barcode;

import com.welmerix.bevrageapp.ui.custom.scanner.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Keeps one barcode's graphic on the overlay while the detector sees it.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {
    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphic graphic;

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic) {
        this.overlay = overlay;
        this.graphic = graphic;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    /** Hidden while out of sight; onUpdate shows it again if the barcode comes back. */
    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        overlay.remove(graphic);
    }

    @Override
    public void onDone() {
        overlay.remove(graphic);
    }
}
