package com.welmerix.bevrageapp.ui.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal spacing for the subcategory bar: the offset before every item and after the last
 * one, as SubcategoryLinearLayoutManager counts them when centering.
 */
public class SubcategoryItemDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public SubcategoryItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = offset;
        outRect.right = position == state.getItemCount() - 1 ? offset : 0;
    }
}
