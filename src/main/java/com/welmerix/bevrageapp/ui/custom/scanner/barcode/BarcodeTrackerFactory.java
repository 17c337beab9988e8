/*
 * Called by the Vision MultiProcessor once per newly seen barcode: it reports the barcode to an
 * optional callback, then returns a tracker that draws it with its own BarcodeGraphic on the
 * shared overlay.
 */
package com.welmerix.bevrageapp.ui.custom.scanner.barcode;

import com.welmerix.bevrageapp.ui.custom.scanner.camera.GraphicOverlay;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Generates a new tracker for every detected barcode.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private BarcodeDetected cbClient;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay,
                          BarcodeDetected callbackClient) {
        mGraphicOverlay = barcodeGraphicOverlay;
        cbClient = callbackClient;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // The callback fires before the tracker exists; a null callback just skips the report.
        if(cbClient != null)
            cbClient.barcodeDetected(barcode);

        BarcodeGraphic graphic = new BarcodeGraphic(mGraphicOverlay);
        return new BarcodeGraphicTracker(mGraphicOverlay, graphic);
    }
}
