/*
 * Wires the saved-offers fragment's view fields and click handlers to views found in a layout
 * source, and later undoes that wiring. bind creates an InnerUnbinder whose constructor looks up
 * each view by id, stores it on the target fragment, and attaches debounced click listeners to the
 * redeem and browse-offers buttons. The returned unbinder must be called once when the views go
 * away: it nulls the fragment's fields and detaches both listeners, and a second call throws.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.kennyc.view.MultiStateView;

public class SavedOffersFragment$$ViewBinder<T extends SavedOffersFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps its own references to the two clickable views because unbind nulls the fragment's llScan
   * field before it detaches that view's listener.
   */
  protected static class InnerUnbinder<T extends SavedOffersFragment> implements Unbinder {
    protected T target;

    private View llScanView;

    private View browseOffersView;

    /**
     * Each findRequired lookup puts its quoted description into the error if the id is absent from
     * source, so a layout missing any of these ids fails here rather than later through a null
     * field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
      // One view serves as both the llScan field and the redeemOffers click target; the debounced
      // listener drops rapid repeat taps.
      View view = finder.findRequiredView(source, R.id.btn_redeem, "field 'llScan' and method 'redeemOffers'");
      target.llScan = view;
      llScanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.redeemOffers();
        }
      });
      target.tvScanTitle = finder.findRequiredViewAsType(source, R.id.tv_redeem_title, "field 'tvScanTitle'", TextView.class);
      target.tvErrorMessage = finder.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorMessage'", TextView.class);
      target.btnError = finder.findRequiredViewAsType(source, R.id.btn_error, "field 'btnError'", Button.class);
      target.emptyViewContainer = finder.findRequiredView(source, R.id.saved_offers_empty_view_container, "field 'emptyViewContainer'");
      target.emptyViewTitle = finder.findRequiredViewAsType(source, R.id.saved_offers_empty_view_title, "field 'emptyViewTitle'", TextView.class);
      target.emptyViewText = finder.findRequiredViewAsType(source, R.id.saved_offers_empty_view_text, "field 'emptyViewText'", TextView.class);
      // The browse button is not stored on the fragment, only here, so that unbind can still clear
      // its listener.
      view = finder.findRequiredView(source, R.id.btn_browse_offers, "method 'onBrowseOffersClick'");
      browseOffersView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowseOffersClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;
      target.recycler = null;
      target.llScan = null;
      target.tvScanTitle = null;
      target.tvErrorMessage = null;
      target.btnError = null;
      target.emptyViewContainer = null;
      target.emptyViewTitle = null;
      target.emptyViewText = null;

      llScanView.setOnClickListener(null);
      llScanView = null;
      browseOffersView.setOnClickListener(null);
      browseOffersView = null;

      this.target = null;
    }
  }
}
