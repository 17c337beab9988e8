/*
 * A FrameLayout holding an optional fallback icon and a hidden spinner, with the badge painted
 * over the children after they are drawn. Both setters only store state and invalidate. The badge
 * appears only when the count is positive and the spinner is hidden, so a loading state always
 * hides a stale count.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Inbox indicator of the toolbar: draws the unread count as a badge, or a small spinner while the
 * count is loading. The icon is the view's background, or a bell when it has none.
 */
public class NotificationsIndicator extends FrameLayout {

    private static final int BADGE_COLOR = Color.RED;

    private final ProgressBar progressBar;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private int unreadCount;

    public NotificationsIndicator(Context context) {
        this(context, null);
    }

    public NotificationsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;
        badgePaint.setColor(BADGE_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);

        // A background set from XML counts as the icon, so the bell is added only when there is
        // none.
        if (getBackground() == null) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(android.R.drawable.ic_popup_reminder);
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        int size = (int) (16 * density);
        // The 16dp spinner is pinned to the top-end corner, the same corner where the badge is
        // drawn.
        addView(progressBar, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    /**
     * Null or 0 hides the badge; counts above 99 show as "99+".
     */
    public void setUnreadCount(Integer unreadCount) {
        // Negative counts are clamped to 0, which hides the badge just as null does.
        this.unreadCount = unreadCount == null ? 0 : Math.max(0, unreadCount);
        invalidate();
    }

    public void setNotificationsIndicatorLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (unreadCount <= 0 || progressBar.getVisibility() == VISIBLE) {
            return;
        }
        String text = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
        float height = textPaint.getTextSize() * 1.5f;
        // The badge is at least as wide as it is tall. At a text size of 20 px the height is 30; a
        // one-digit count measuring about 11 px gives max(30, 11 + 15) = 30, a circle, while "99+"
        // gives a wider pill.
        float width = Math.max(height, textPaint.measureText(text) + height / 2);
        badgeRect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, badgePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting by half of (ascent + descent) centres the glyphs vertically in the badge rather
        // than resting them on its middle line.
        canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
