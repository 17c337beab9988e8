/*
 * Attaches a PaymentItemViewHolder's text fields and click area to views in a source by ID and
 * hands back an Unbinder that clears them. Every lookup here is required, so a layout missing any
 * of these IDs fails during binding rather than leaving a null field.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class PaymentItemViewHolder$$ViewBinder<T extends PaymentItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaymentItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvBrand = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
      target.tvProduct = finder.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
      target.tvOfferType = finder.findRequiredViewAsType(source, R.id.tv_offer_type, "field 'tvOfferType'", TextView.class);
      target.tvSaveAmount = finder.findRequiredViewAsType(source, R.id.tv_save_amount, "field 'tvSaveAmount'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      // Found as a plain View with no type cast, since the holder only sets its click listener.
      target.clickArea = finder.findRequiredView(source, R.id.click_area, "field 'clickArea'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against double unbinding; once cleared, target stays null and any further call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvBrand = null;
      target.tvProduct = null;
      target.tvOfferType = null;
      target.tvSaveAmount = null;
      target.tvStatus = null;
      target.clickArea = null;

      this.target = null;
    }
  }
}
