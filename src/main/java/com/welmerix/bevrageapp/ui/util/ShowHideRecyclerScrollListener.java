/*
 * Scroll listener that slides a top navigation view up as the list scrolls down, and hides or
 * shows a bottom bar through the callback. Deltas add up only in the direction that leads away
 * from the current state. Forward scroll beyond hideThreshold hides the controls, and backward
 * scroll while hidden shows them. Reaching the last item forces the controls visible and freezes
 * the header.
 */
package com.welmerix.bevrageapp.ui.util;

import android.animation.Animator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.welmerix.bevrageapp.ui.fragment.HomeFragment;

public abstract class ShowHideRecyclerScrollListener extends RecyclerView.OnScrollListener {

  private int hideThreshold = 0;
  /**
   * Pixels scrolled since the last show or hide: it grows with positive dy while visible and falls
   * with negative dy while hidden.
   */
  private int scrolledDistance = 0;
  private boolean controlsVisible = true;

  private final LinearLayoutManager layoutManager;
  private final RecyclerView.Adapter adapter;
  private HomeFragment.BottomBarCallback callback;
  private View topNavigation;
  /**
   * True while the show animation runs, so repeated onShow calls from later scroll events neither
   * restart it nor call onShowBottomBar again.
   */
  private boolean showAnimationStarts;

  public ShowHideRecyclerScrollListener(LinearLayoutManager layoutManager,
                                        RecyclerView.Adapter adapter,
                                        HomeFragment.BottomBarCallback callback,
                                        View topNavigation,
                                        int hideThreshold) {
    this.layoutManager = layoutManager;
    this.adapter = adapter;
    this.callback = callback;
    this.topNavigation = topNavigation;
    this.hideThreshold = hideThreshold;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
    boolean endOfList = false;
    if (isEndOfList()) {//Means that user has reached the end of list
      if (!controlsVisible) {
        onShow();
      }
      endOfList = true;
    }

    // With hideThreshold 100, scrolls of dy 60 and then 50 total 110, so the following event
    // resets the total and hides the controls. The check uses earlier events because the new dy is
    // added afterwards.
    if (scrolledDistance > hideThreshold && controlsVisible) {
      scrolledDistance = 0;
      if (!endOfList) {
        onHide();
      }
    } else if (scrolledDistance < 0 && !controlsVisible) {
      onShow();
      scrolledDistance = 0;
    }
    if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
      scrolledDistance += dy;
    }

    //zero means top, where first item is fully visible
    //at the end of the list the header is not moved further up
    if (dy > 0
        && (topNavigation.getTranslationY() > -getTopNavigationScrollDistance())
        && !endOfList) {
      // Moves the header up by dy and clamps it at minus its height: with height 120 and
      // translation -100, a dy of 40 gives -140, which is clamped to -120.
      topNavigation.setTranslationY(topNavigation.getTranslationY() - dy);
      if (topNavigation.getTranslationY() < -getTopNavigationScrollDistance()) {
        topNavigation.setTranslationY(-getTopNavigationScrollDistance());
      }
    }

    // Any upward scroll while the header is partly off screen animates it back to 0.
    if (dy < 0) {
      if (topNavigation.getTranslationY() < 0) {
        onShow();
      }
    }
  }

  private boolean isEndOfList() {
    return layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1;
  }

  protected float getTopNavigationScrollDistance() {
    return topNavigation.getHeight();
  }

  public void reset() {
    scrolledDistance = 0;
  }

  public void onHide() {
    controlsVisible = false;
    // Clearing the flag lets the next onShow start even if an earlier animation never reported its
    // end.
    showAnimationStarts = false;
    callback.onHideBottomBar(null);
  }

  public void onShow() {
    if (!showAnimationStarts) {
      controlsVisible = true;
      topNavigation.animate()
          .setDuration(250)
          .translationY(0)
          .setInterpolator(new DecelerateInterpolator(2))
          .setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
              showAnimationStarts = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
              showAnimationStarts = false;
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
          }).start();
      callback.onShowBottomBar();
    }
  }
}
