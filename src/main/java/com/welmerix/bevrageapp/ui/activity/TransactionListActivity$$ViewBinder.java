/*
 * Binds the transaction list screen's state container, recycler, error text and retry button onto
 * a TransactionListActivity, after the parent binder's toolbar bindings, and sends debounced retry
 * taps to onRetryClicked. The InnerUnbinder constructor does the lookups, and unbind reverses them
 * by nulling each field and removing the retry listener.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.kennyc.view.MultiStateView;

public class TransactionListActivity$$ViewBinder<T extends TransactionListActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransactionListActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the retry button so unbind can detach its listener, which holds the target activity.
     */
    private View view2131689706;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
      target.tvErrorText = finder.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
      View view;
      // btnError is kept as a plain View, so unlike the typed lookups above it needs no cast.
      view = finder.findRequiredView(source, R.id.btn_error, "field 'btnError' and method 'onRetryClicked'");
      target.btnError = view;
      view2131689706 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRetryClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is read into a local before super.unbind() and is then used for the clears
      // below.
      super.unbind();

      target.multiStateView = null;
      target.recycler = null;
      target.tvErrorText = null;
      target.btnError = null;

      view2131689706.setOnClickListener(null);
      view2131689706 = null;
    }
  }
}
