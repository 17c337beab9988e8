/*
 * Row of a category list that sets the name text. The two-argument bind switches bold type and the
 * activated state together, and the one-argument bind always shows the row unchecked.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.Category;

/**
 * Row of the nav bar's category menu. The checked row is activated and shown in bold.
 */
public class CategoryItemViewHolder extends BindableViewHolder<Category> {

    private final TextView tvTitle;

    public CategoryItemViewHolder(View view) {
        super(view);
        // The view must contain R.id.tv_title, otherwise bind fails with a NullPointerException.
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void bind(Category category) {
        bind(category, false);
    }

    public void bind(Category category, boolean checked) {
        tvTitle.setText(category.name);
        tvTitle.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        itemView.setActivated(checked);
    }
}
