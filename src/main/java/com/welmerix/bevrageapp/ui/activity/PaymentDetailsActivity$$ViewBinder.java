/*
 * Binds PaymentDetailsActivity's recycler and receipt preview image by id, and routes clicks on
 * the view-receipt button to onViewReceiptClicked with the clicked view. It extends the toolbar
 * binder, so the parent constructor binds its own views first. unbind clears the parent's bindings
 * before this class nulls its two fields and detaches the listener.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class PaymentDetailsActivity$$ViewBinder<T extends PaymentDetailsActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaymentDetailsActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can remove the click listener, because the button has no field on the
     * activity.
     */
    private View view2131689650;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
      target.ivReceiptPreview = finder.findRequiredViewAsType(source, R.id.iv_receipt_preview, "field 'ivReceiptPreview'", ImageView.class);
      view = finder.findRequiredView(source, R.id.btn_view_receipt, "method 'onViewReceiptClicked'");
      view2131689650 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewReceiptClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.recycler = null;
      target.ivReceiptPreview = null;

      view2131689650.setOnClickListener(null);
      view2131689650 = null;
    }
  }
}
