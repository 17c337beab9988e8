/*
 * Draws a row of page dots for a MagicIndicator host and moves a highlight dot across them as the
 * ViewPager's callbacks arrive. The radius, circleSpacing and circleCount values feed both
 * onMeasure, which sizes the view to wrap the row, and getCircleX, which centres the row in
 * whatever width the view is given. The highlight has no state of its own apart from indicatorX.
 * It is recomputed from currentIndex whenever the size, the count or the attachment changes.
 * During drags the page callbacks interpolate it; on selection they snap it.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * MagicIndicator navigator drawing one filled circle per page in the circle colour, with the
 * current page's circle drawn over in the indicator colour. With follow-touch on, the indicator
 * slides along while the pager is dragged; otherwise it jumps when a page is selected.
 */
public class BiColorCircleNavigator extends View implements IPagerNavigator {

    private int radius;
    private int circleSpacing;
    private int circleColor = Color.LTGRAY;
    private int indicatorColor = Color.WHITE;
    private int circleCount;
    private int currentIndex;
    private boolean followTouch = true;

    private float indicatorX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BiColorCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The defaults are a 3dp radius and an 8dp gap, truncated to whole pixels: at a density of
        // 2.0 that gives 6 px and 16 px.
        radius = (int) (3 * density);
        circleSpacing = (int) (8 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // Keeps the selected index inside the new range. Shrinking from 5 circles to 3 while on
        // index 4 resets the selection to the first circle.
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        notifyDataSetChanged();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        notifyDataSetChanged();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is exactly the circle row plus padding. resolveSize then lets an
        // EXACTLY or AT_MOST spec from the parent override or cap it.
        int width = getContentWidth() + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getCircleX depends on getWidth, so any indicator position computed before layout is
        // stale until the real size is known here.
        indicatorX = getCircleX(currentIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount == 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(circleColor);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(getCircleX(i), centerY, radius, paint);
        }
        paint.setColor(indicatorColor);
        canvas.drawCircle(indicatorX, centerY, radius, paint);
    }

    /**
     * The row of circles is centred in the view, whatever size MagicIndicator gives it.
     */
    private float getCircleX(int index) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example with a width of 100, no padding, 3 circles, radius 6 and gap 16: the content is
        // 36 + 32 = 68, the start is (100 - 68) / 2 + 6 = 22, and the circles sit at 22, 50 and
        // 78.
        float startX = getPaddingLeft() + (available - getContentWidth()) / 2f + radius;
        return startX + index * (radius * 2 + circleSpacing);
    }

    private int getContentWidth() {
        return circleCount == 0 ? 0 : circleCount * radius * 2 + (circleCount - 1) * circleSpacing;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch && circleCount > 0) {
            // Clamping both ends stops the last page from interpolating toward a circle that does
            // not exist. With 4 circles, position 3 gives 3 for both current and next, so the
            // indicator stays put.
            int current = Math.min(position, circleCount - 1);
            int next = Math.min(position + 1, circleCount - 1);
            float currentX = getCircleX(current);
            // This is linear interpolation between neighbouring centres: from 22 toward 50 at an
            // offset of 0.25, indicatorX is 22 + 28 * 0.25 = 29.
            indicatorX = currentX + (getCircleX(next) - currentX) * positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored even when following touch, so later size or count changes put the
        // indicator back on the selected page.
        currentIndex = position;
        if (!followTouch) {
            indicatorX = getCircleX(position);
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        indicatorX = getCircleX(currentIndex);
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        indicatorX = getCircleX(currentIndex);
        requestLayout();
        invalidate();
    }
}
