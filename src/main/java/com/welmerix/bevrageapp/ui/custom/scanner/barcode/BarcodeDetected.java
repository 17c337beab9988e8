package com.welmerix.bevrageapp.ui.custom.scanner.barcode;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Callback fired when Google Vision Barcode API detects a new barcode
 */
public interface BarcodeDetected {
    /**
     * Called from BarcodeTrackerFactory.create once per new barcode, before its tracker exists.
     */
    void barcodeDetected(Barcode barcode);
}
