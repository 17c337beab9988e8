/*
 * Reuses the gallery screen to review receipts: onCreate lets the base GalleryActivity build the
 * screen, then adds an up button, the receipt gallery title and a delete action with a delete icon
 * to the toolbar.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.welmerix.bevrageapp.R;

public class CameraGalleryActivity extends GalleryActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();
        toolbar.setScreenTitle(R.string.receipt_gallery_title);
        // Deletes the shown receipt and closes the gallery once it is empty
        setActionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentPage();
                // The count is read after removal, so deleting the only remaining receipt drops it
                // to 0 and ends the activity.
                if (getPageCount() == 0) {
                    finish();
                }
            }
        });
        toolbar.setActionIcon(R.drawable.icon_delete);
    }
}
