/*
 * Reports an impression for a ViewPager page once it has stayed selected for
 * impressionPeriodMillis while the pager is more than 50 visible past the obscuring views. Each
 * selection cancels the pending timer before possibly scheduling a new one, so only the latest
 * page can report, and onPause drops anything pending.
 */
package com.welmerix.bevrageapp.ui.util;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welmerix.bevrageapp.util.UIUtils;

public abstract class BannerImpressionDetector {

  private ViewPager viewPager;
  private View[] obscuringViews;

  private Handler handler;
  private Runnable counter;
  private int impressionPeriodMillis;

  public BannerImpressionDetector(int impressionPeriodMillis) {
    this.impressionPeriodMillis = impressionPeriodMillis;
    // new Handler() binds to the Looper of the constructing thread, so construction needs a thread
    // that has one, such as the main thread.
    this.handler = new Handler();
  }

  public void setPager(ViewPager pager) {
    this.viewPager = pager;
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      @Override public void onPageSelected(int position) {
        BannerImpressionDetector.this.onPageSelected(position);
      }
      @Override public void onPageScrollStateChanged(int state) {}
    });
  }

  public void setObscuringViews(View... obscuringViews) {
    this.obscuringViews = obscuringViews;
  }

  private void onPageSelected(int position) {
    // With a 1000 ms period, selecting page 2 and then page 3 after 400 ms reports only page 3, at
    // 1400 ms.
    handler.removeCallbacks(counter);
    if (UIUtils.getVisiblePercent(viewPager, obscuringViews) > 50) {
      counter = () -> onImpression(position);
      handler.postDelayed(counter, impressionPeriodMillis);
    }
  }

  public void onPause() {
    handler.removeCallbacksAndMessages(null);
  }

  protected abstract void onImpression(int position);
}
