/*
 * Holder that only shows a section name. It is not a BindableViewHolder, so BaseAdapter's
 * automatic binding skips it and callers call bind themselves.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;

/**
 * Section title row of sectioned lists (R.id.tv_section_name).
 */
public class CommonSectionHolder extends RecyclerView.ViewHolder {

    private final TextView tvSectionName;

    public CommonSectionHolder(View itemView) {
        super(itemView);
        tvSectionName = (TextView) itemView.findViewById(R.id.tv_section_name);
    }

    public void bind(String sectionName) {
        tvSectionName.setText(sectionName);
    }
}
