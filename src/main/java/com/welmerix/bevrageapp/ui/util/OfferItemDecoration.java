package com.welmerix.bevrageapp.ui.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even gaps around the offers of the grid. Full-span rows (the banner header, the progress row)
 * get none. The last row gets a bottom gap only when needDecorateLast is set, so a list that is
 * still paging leaves it to the progress row.
 */
public class OfferItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 8;

    private final int spacing;
    private boolean needDecorateLast = true;

    public OfferItemDecoration(Context context) {
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                context.getResources().getDisplayMetrics());
    }

    public void setNeedDecorateLast(boolean needDecorateLast) {
        this.needDecorateLast = needDecorateLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        int spanCount = 1;
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.DefaultSpanSizeLookup();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = manager.getSpanCount();
            lookup = manager.getSpanSizeLookup();
        }

        if (spanCount > 1 && lookup.getSpanSize(position) == spanCount) {
            return;
        }

        // Left and right shares keep every column the same width, with full gaps at the edges.
        int column = lookup.getSpanIndex(position, spanCount);
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = spacing;

        if (needDecorateLast && lookup.getSpanGroupIndex(position, spanCount)
                == lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount)) {
            outRect.bottom = spacing;
        }
    }
}
