/*
 * Shown once every offer has been scanned. Its button opens RedeemActivity with the extras this
 * screen received.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;

/**
 * Shows the scan completion view and continues to redemption.
 */
public class ScanDoneActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_done);
        ButterKnife.bind(this);
        setToolbarButtonAsUpEnabled();
    }

    public void btnClicked(View view) {
        // Copying the incoming intent carries ScanActivity's offer list, original ids and matched
        // codes on to RedeemActivity.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, RedeemActivity.class);
        startActivity(intent);
        finish();
    }
}
