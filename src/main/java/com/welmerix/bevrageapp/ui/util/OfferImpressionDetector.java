/*
 * Turns the shown and hidden events of AppearanceDetector into impressions: each shown position
 * starts its own timer, and hiding the position first cancels that timer. Only positions that stay
 * visible for the full impressionPeriodMillis reach onImpression.
 */
package com.welmerix.bevrageapp.ui.util;

import android.os.Handler;
import android.util.SparseArray;

public abstract class OfferImpressionDetector extends AppearanceDetector {

  private Handler handler;
  /**
   * Pending timers keyed by adapter position, kept after firing until the position is hidden.
   */
  private SparseArray<Runnable> impressionCounters;
  private int impressionPeriodMillis;

  public OfferImpressionDetector(int impressionPeriodMillis) {
    this.impressionPeriodMillis = impressionPeriodMillis;
    this.handler = new Handler();
    this.impressionCounters = new SparseArray<>();
  }

  @Override
  protected final void onItemHidden(int position) {
    Runnable counter = impressionCounters.get(position);
    if (counter != null) {
      handler.removeCallbacks(counter);
      impressionCounters.remove(position);
    }
  }

  @Override
  protected final void onItemShown(int position) {
    Runnable counter = () -> onImpression(position);
    impressionCounters.put(position, counter);
    handler.postDelayed(counter, impressionPeriodMillis);
  }

  public void onPause() {
    handler.removeCallbacksAndMessages(null);
  }

  protected abstract void onImpression(int position);
}
