package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager drawing one background behind all pages. The background is scaled to fill the pager's
 * height and slides slower than the pages: paging from the first to the last of maxPages pages
 * moves it from its left edge to its right edge.
 */
public class ParallaxViewPager extends ViewPager {
    private Drawable background;
    private int maxPages = 1;

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPages(int maxPages) {
        this.maxPages = Math.max(1, maxPages);
        invalidate();
    }

    public void setBackgroundAsset(@DrawableRes int resId) {
        background = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null && getWidth() > 0 && getHeight() > 0) {
            drawBackground(canvas);
        }
        super.onDraw(canvas);
    }

    private void drawBackground(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int intrinsicWidth = background.getIntrinsicWidth();
        int intrinsicHeight = background.getIntrinsicHeight();

        int scaledWidth = width;
        int scaledHeight = height;
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            // Cover the pager: the smaller side fits, the other overflows.
            float scale = Math.max((float) width / intrinsicWidth, (float) height / intrinsicHeight);
            scaledWidth = Math.round(intrinsicWidth * scale);
            scaledHeight = Math.round(intrinsicHeight * scale);
        }

        // The canvas is already translated by the scroll, so the visible area starts at scrollX.
        int scrollX = getScrollX();
        float progress = 0f;
        if (maxPages > 1) {
            progress = Math.min(1f, Math.max(0f, (float) scrollX / (width * (maxPages - 1))));
        }
        int left = scrollX - Math.round((scaledWidth - width) * progress);
        int top = (height - scaledHeight) / 2;

        canvas.save();
        canvas.clipRect(scrollX, 0, scrollX + width, height);
        background.setBounds(left, top, left + scaledWidth, top + scaledHeight);
        background.draw(canvas);
        canvas.restore();
    }
}
