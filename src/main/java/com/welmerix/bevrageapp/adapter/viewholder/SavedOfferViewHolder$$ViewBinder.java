/*
 * Connects every view field of a SavedOfferViewHolder, from the main layout and icon to the redeem
 * checkbox, overlay and click area, to views found by ID in a source. All eleven lookups are
 * required, so a layout lacking any of them fails at bind time. The returned Unbinder nulls each
 * of those fields once and then forgets the holder.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class SavedOfferViewHolder$$ViewBinder<T extends SavedOfferViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SavedOfferViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Plain View lookups skip the type cast, so the layout may use any View subclass at these
      // IDs.
      target.layMain = finder.findRequiredView(source, R.id.lay_main, "field 'layMain'");
      target.ivOfferIcon = finder.findRequiredViewAsType(source, R.id.iv_offer_icon, "field 'ivOfferIcon'", ImageView.class);
      target.tvOfferName = finder.findRequiredViewAsType(source, R.id.tv_offer_name, "field 'tvOfferName'", TextView.class);
      target.tvOfferBrand = finder.findRequiredViewAsType(source, R.id.tv_offer_brand, "field 'tvOfferBrand'", TextView.class);
      target.tvSaveAmount = finder.findRequiredViewAsType(source, R.id.tv_save_amount, "field 'tvSaveAmount'", TextView.class);
      target.tvSeeMoreInfo = finder.findRequiredViewAsType(source, R.id.tv_see_more_info, "field 'tvSeeMoreInfo'", TextView.class);
      target.cbRedeemOffer = finder.findRequiredViewAsType(source, R.id.cb_redeem_offer, "field 'cbRedeemOffer'", CheckBox.class);
      target.delimiter = finder.findRequiredView(source, R.id.delimiter, "field 'delimiter'");
      target.shadow = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
      target.selectOverlay = finder.findRequiredView(source, R.id.select_overlay, "field 'selectOverlay'");
      target.clickArea = finder.findRequiredView(source, R.id.click_area, "field 'clickArea'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind finds the target already cleared and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layMain = null;
      target.ivOfferIcon = null;
      target.tvOfferName = null;
      target.tvOfferBrand = null;
      target.tvSaveAmount = null;
      target.tvSeeMoreInfo = null;
      target.cbRedeemOffer = null;
      target.delimiter = null;
      target.shadow = null;
      target.selectOverlay = null;
      target.clickArea = null;

      // Dropping the holder reference last is what trips the guard above on any later call.
      this.target = null;
    }
  }
}
