package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Banner pager that moves to the next page every interval. It only moves onto a page whose image
 * is ready, pauses while the user touches it, and can have swiping turned off.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int DEFAULT_INTERVAL = 3000;

    private int interval = DEFAULT_INTERVAL;
    private int realCount;
    private Set<Integer> readyPages = new HashSet<>();
    private boolean pagingEnabled = true;
    private boolean autoScroll;
    private boolean touching;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNextReadyPage();
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param readyPages real positions (0..realCount-1) whose pages can be shown
     */
    public void setReadyPages(Set<Integer> readyPages) {
        this.readyPages = readyPages;
    }

    /**
     * Number of distinct pages behind a looping adapter; pager position p shows page p % realCount.
     */
    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Duration in ms of a page change, for auto scrolls and swipes alike.
     */
    public void setScrollDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext(), duration));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // the default scroller stays
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    private void schedule() {
        removeCallbacks(scrollTask);
        if (autoScroll && !touching) {
            postDelayed(scrollTask, interval);
        }
    }

    private void scrollToNextReadyPage() {
        if (getAdapter() == null || realCount < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < getAdapter().getCount() && readyPages.contains(next % realCount)) {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                schedule();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pager lives in a recycler header, so it is detached whenever it scrolls away.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private static class FixedDurationScroller extends Scroller {

        private final int duration;

        FixedDurationScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
