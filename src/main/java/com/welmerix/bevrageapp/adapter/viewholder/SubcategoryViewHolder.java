/*
 * Holder that shows a subcategory's name and loads its image url into the icon with Glide. setSize
 * makes the icon a square of the given side in pixels and narrows the whole item to that width.
 * onRecycled cancels the load and empties the icon, so a reused holder does not show the previous
 * image.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.bumptech.glide.Glide;

/**
 * A subcategory circle: its image with the name below.
 */
public class SubcategoryViewHolder extends BindableViewHolder<Subcategory> {

    private final ImageView ivIcon;
    private final TextView tvName;

    public SubcategoryViewHolder(View view) {
        super(view);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvName = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void bind(Subcategory subcategory) {
        tvName.setText(subcategory.name);
        Glide.with(context)
                .load(subcategory.image)
                .into(ivIcon);
    }

    /**
     * Sets the circle diameter in pixels; the item is as wide as its circle.
     */
    public void setSize(int size) {
        ViewGroup.LayoutParams iconParams = ivIcon.getLayoutParams();
        iconParams.width = size;
        iconParams.height = size;
        ivIcon.setLayoutParams(iconParams);

        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        itemParams.width = size;
        // Only the width changes; the item height stays as the layout defines it.
        itemView.setLayoutParams(itemParams);
    }

    @Override
    public void onRecycled() {
        Glide.clear(ivIcon);
        ivIcon.setImageDrawable(null);
    }
}
