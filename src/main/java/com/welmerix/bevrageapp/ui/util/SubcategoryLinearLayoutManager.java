/*
 * A horizontal LinearLayoutManager that centers its items by reporting a left padding of half the
 * unused screen width whenever the attached children plus offsets are narrower than the screen.
 */
package com.welmerix.bevrageapp.ui.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.util.UIUtils;

public class SubcategoryLinearLayoutManager extends LinearLayoutManager {

  private Context context;
  private final int itemOffset;

  public SubcategoryLinearLayoutManager(Context context) {
    super(context, HORIZONTAL, false);
    this.context = context;
    this.itemOffset = context.getResources().getDimensionPixelOffset(R.dimen.subcategory_item_offset);
  }

  // Centers the items horizontally when they don't fill the screen width
  @Override
  public int getPaddingLeft() {
    int itemsWidth = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      itemsWidth += view.getWidth();
    }

    //also add offsets
    itemsWidth += itemOffset * (getItemCount() + 1);

    if (itemsWidth < UIUtils.getScreenWidth(context)) {
      return (UIUtils.getScreenWidth(context) - itemsWidth) / 2;
    } else {
      return 0;
    }
  }
}
