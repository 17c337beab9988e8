// Stand-in for overscroll-decor's OverScrollDecoratorHelper: adds no bounce; the views keep the platform's edge glow.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;

    private OverScrollDecoratorHelper() {
    }

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
    }

    public static void setUpOverScroll(ScrollView scrollView) {
    }
}
