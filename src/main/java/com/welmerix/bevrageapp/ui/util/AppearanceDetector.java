/*
 * Tracks which adapter positions of a RecyclerView count as visible, meaning
 * UIUtils.getVisiblePercent gives at least 50 once the obscuring views are considered, and reports
 * changes to subclasses through onItemShown and onItemHidden. setRecycler must run before init,
 * because init and the scroll callback both read the layout manager it stores. init reports the
 * starting range, and each later scroll compares the new range with the stored bounds.
 */
package com.welmerix.bevrageapp.ui.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmerix.bevrageapp.util.UIUtils;

public abstract class AppearanceDetector {

  private LinearLayoutManager layoutManager;

  /**
   * Inclusive bounds of the last reported range, -1 until init computes them.
   */
  private int firstVisibleItem = -1;
  private int lastVisibleItem = -1;

  private View[] obscuringViews;

  public void setRecycler(RecyclerView recycler) {
    // The cast requires a LinearLayoutManager or a subclass, otherwise ClassCastException is
    // thrown here.
    this.layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
    recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView rv, int dx, int dy) {
        checkItemSetChanges();
      }
    });
  }

  public void setObscuringViews(View... obscuringViews) {
    this.obscuringViews = obscuringViews;
  }

  public void init() {
    firstVisibleItem = findFirstVisibleItemPosition();
    lastVisibleItem = findLastVisibleItemPosition();
    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
      onItemShown(i);
    }
  }

  private void checkItemSetChanges() {
    int newFirstVisibleItem = findFirstVisibleItemPosition();
    int newLastVisibleItem = findLastVisibleItemPosition();

    // Hidden positions are reported before newly shown ones. Example: a range of 2..5 moving to
    // 4..7 hides 2 and 3, then shows 6 and 7; a jump from 2..5 to 10..13 hides 2..5 and shows
    // 10..13, and nothing in between.
    for (int i = firstVisibleItem; i < Math.min(newFirstVisibleItem, lastVisibleItem + 1); i++) {
      onItemHidden(i);
    }
    for (int i = Math.max(newLastVisibleItem + 1, firstVisibleItem); i <= lastVisibleItem; i++) {
      onItemHidden(i);
    }

    for (int i = newFirstVisibleItem; i < Math.min(firstVisibleItem, newLastVisibleItem + 1); i++) {
      onItemShown(i);
    }
    for (int i = Math.max(lastVisibleItem + 1, newFirstVisibleItem); i <= newLastVisibleItem; i++) {
      onItemShown(i);
    }

    // Storing the new bounds makes the next scroll report only the difference from this range.
    firstVisibleItem = newFirstVisibleItem;
    lastVisibleItem = newLastVisibleItem;
  }

  private int findFirstVisibleItemPosition() {
    // Walks forward from the manager's first visible position and returns the first one that is at
    // least half visible, or -1 when a position has no laid-out view or none qualifies.
    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
    for (int i = firstVisibleItem; i <= layoutManager.findLastVisibleItemPosition(); i++) {
      View view = layoutManager.findViewByPosition(i);
      if (view == null) {
        return -1;
      } else if (UIUtils.getVisiblePercent(view, obscuringViews) >= 50) {
        return i;
      }
    }
    return -1;
  }

  private int findLastVisibleItemPosition() {
    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    // Mirrors the forward search, walking back toward 0 and stopping with -1 at the first position
    // without a laid-out view.
    for (int i = lastVisibleItem; i >= 0; i--) {
      View view = layoutManager.findViewByPosition(i);
      if (view == null) {
        return -1;
      } else if (UIUtils.getVisiblePercent(view, obscuringViews) >= 50) {
        return i;
      }
    }
    return -1;
  }

  protected abstract void onItemShown(int position);

  protected abstract void onItemHidden(int position);
}
