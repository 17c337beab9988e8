/*
 * ScrollView that moves the target rectangle down before the platform works out how far to scroll
 * to bring a child on screen. The shift is the sum of two dimensions read from XML attributes, and
 * each is zero when absent.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.welmerix.bevrageapp.R;

public class CustomScrollView extends ScrollView {
    private int scrollOffset = 0;
    private int scrollPadding = 0;

    public CustomScrollView(Context context) {
        super(context);
        init(null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray fields = getContext().obtainStyledAttributes(attrs, R.styleable.CustomScrollView);
            // getDimension gives pixels as a float, and the cast truncates, so 12.7 px becomes 12.
            scrollOffset = (int) fields.getDimension(0, scrollOffset);
            scrollPadding = (int) fields.getDimension(1, scrollPadding);
            fields.recycle();
        }
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(@NonNull Rect rect) {
        // The rect is changed in place. With offset 40 and padding 16 it moves 56 px down, so when
        // the child lies below the visible area the view scrolls 56 px further than it otherwise
        // would.
        rect.top += scrollOffset + scrollPadding;
        rect.bottom += scrollOffset + scrollPadding;
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }
}
