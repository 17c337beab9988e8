/*
 * Plain holder that looks up a checkbox and two text views once and exposes them as public fields
 * for the adapter to fill. It binds no data itself.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;

/**
 * Row of the scan screen (item_scanned); ScannedAdapter fills the fields.
 */
public class ScannedViewHolder extends RecyclerView.ViewHolder {
    public CheckBox cbScanProduct;
    public TextView tvProduct;
    public TextView tvBrandName;

    public ScannedViewHolder(View view) {
        super(view);

        // Each lookup yields null if the layout lacks that id.
        cbScanProduct = (CheckBox) view.findViewById(R.id.cb_scan_product);
        tvProduct = (TextView) view.findViewById(R.id.tv_product);
        tvBrandName = (TextView) view.findViewById(R.id.tv_brand_name);
    }
}
