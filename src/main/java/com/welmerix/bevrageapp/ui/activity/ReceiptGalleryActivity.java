/*
 * Receipt gallery screen: after the base gallery setup it enables the toolbar's up button and sets
 * the receipt-gallery title.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welmerix.bevrageapp.R;

public class ReceiptGalleryActivity extends GalleryActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarButtonAsUpEnabled();
        toolbar.setScreenTitle(R.string.receipt_gallery_title);
    }
}
