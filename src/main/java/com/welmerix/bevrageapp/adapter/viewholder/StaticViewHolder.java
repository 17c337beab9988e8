package com.welmerix.bevrageapp.adapter.viewholder;

import android.view.View;

/**
 * Holder for fixed content such as a header; bind ignores whatever data it is given.
 */
public class StaticViewHolder extends BindableViewHolder {
    public StaticViewHolder(View headerView) {
        super(headerView);
    }

    @Override
    public void bind(Object data) {
        // do nothing, this holder does not change
    }
}
