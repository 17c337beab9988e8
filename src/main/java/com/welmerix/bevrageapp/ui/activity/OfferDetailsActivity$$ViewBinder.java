/*
 * Connects OfferDetailsActivity's view fields to views found in source by id, and sends clicks on
 * the retry button to onRetryClick, on top of the toolbar bindings handled by the parent binder.
 * bind creates an InnerUnbinder whose constructor does all the lookups. Its unbind clears the same
 * fields and the click listener, so the activity must not touch these views after unbinding.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.kennyc.view.MultiStateView;

public class OfferDetailsActivity$$ViewBinder<T extends OfferDetailsActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfferDetailsActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the retry button so unbind can still detach its listener after target.btnError has
     * been set to null.
     */
    private View view2131689706;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.vpOfferDetails = finder.findRequiredViewAsType(source, R.id.offer_details_viewpager, "field 'vpOfferDetails'", ViewPager.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.tvErrorMessage = finder.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorMessage'", TextView.class);
      target.tvEmptyMessage = finder.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyMessage'", TextView.class);
      // The single found view feeds both the btnError field and the click handler, and the
      // description string names both for lookup error messages.
      view = finder.findRequiredView(source, R.id.btn_error, "field 'btnError' and method 'onRetryClick'");
      target.btnError = finder.castView(view, R.id.btn_error, "field 'btnError'");
      view2131689706 = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
      // onRetryClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRetryClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      // target is copied into a local before super.unbind() so the fields below can still be
      // cleared after the parent has finished its own teardown.
      super.unbind();

      target.vpOfferDetails = null;
      target.multiStateView = null;
      target.tvErrorMessage = null;
      target.tvEmptyMessage = null;
      target.btnError = null;

      view2131689706.setOnClickListener(null);
      view2131689706 = null;
    }
  }
}
