/*
 * Wires the view fields of an OfferItemViewHolder to views found in a source by layout ID, and
 * returns an Unbinder that later drops those references. bind only builds the InnerUnbinder, whose
 * constructor does all the lookups; unbind may then be called once.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class OfferItemViewHolder$$ViewBinder<T extends OfferItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfferItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivOfferIcon = finder.findRequiredViewAsType(source, R.id.iv_offer_icon, "field 'ivOfferIcon'", ImageView.class);
      target.tvOfferBrand = finder.findRequiredViewAsType(source, R.id.tv_offer_brand, "field 'tvOfferBrand'", TextView.class);
      target.tvOfferName = finder.findRequiredViewAsType(source, R.id.tv_offer_name, "field 'tvOfferName'", TextView.class);
      // Looked up as optional: if the layout has no tv_save_amount, the field stays null, which is
      // why the holder checks it before use.
      target.tvSaveAmount = finder.findOptionalViewAsType(source, R.id.tv_save_amount, "field 'tvSaveAmount'", TextView.class);
      target.tvExpired = finder.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds a null target and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivOfferIcon = null;
      target.tvOfferBrand = null;
      target.tvOfferName = null;
      target.tvSaveAmount = null;
      target.tvExpired = null;

      this.target = null;
    }
  }
}
