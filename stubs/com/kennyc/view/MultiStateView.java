// Stand-in for com.kennyc.view.MultiStateView: a FrameLayout showing the child of the current state.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Each child belongs to the state named by its android:tag ("content", "loading", "error", "empty");
 * a child without such a tag is content. Only the children of the current state are visible. The
 * starting state is named by this view's own android:tag, content if it has none.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private int viewState;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewState = stateOf(getTag());
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            for (int i = 0; i < getChildCount(); i++) {
                applyState(getChildAt(i));
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyState(child);
    }

    private void applyState(View child) {
        child.setVisibility(stateOf(child.getTag()) == viewState ? View.VISIBLE : View.GONE);
    }

    private static int stateOf(Object tag) {
        if ("loading".equals(tag)) {
            return VIEW_STATE_LOADING;
        } else if ("error".equals(tag)) {
            return VIEW_STATE_ERROR;
        } else if ("empty".equals(tag)) {
            return VIEW_STATE_EMPTY;
        }
        return VIEW_STATE_CONTENT;
    }
}
