/*
 * Common abstract parent for view holders that bind an OfferData item.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.view.View;

import com.welmerix.bevrageapp.entity.OfferData;

public abstract class BaseOfferViewHolder extends BindableViewHolder<OfferData> {
    public BaseOfferViewHolder(View view) {
        super(view);
    }
}
