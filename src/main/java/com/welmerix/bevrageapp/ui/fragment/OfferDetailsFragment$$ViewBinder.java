/*
 * Wires OfferDetailsFragment to its inflated layout through Butter Knife. bind hands the finder
 * and source to InnerUnbinder, whose constructor looks up every view, stores it in the fragment's
 * fields and attaches click listeners that forward to the fragment's handler methods. The four
 * views that get listeners are also kept in the unbinder so unbind can detach them. unbind must
 * follow bind and run only once; it nulls the fragment's view fields, the listeners and finally
 * its own target.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class OfferDetailsFragment$$ViewBinder<T extends OfferDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so a missing required view fails
    // here, before the fragment receives the returned Unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between bind and unbind; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends OfferDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Save button, kept only so unbind can remove its click listener; the three fields below do
     * the same for the share, view-locations and redeem views.
     */
    private View view2131689772;

    private View view2131689771;

    private View view2131689773;

    private View view2131689770;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType fails with an error naming the field when the id is absent
      // from the layout or the view has another type.
      target.layFrame = finder.findRequiredViewAsType(source, R.id.lay_frame, "field 'layFrame'", FrameLayout.class);
      target.ivImage = finder.findRequiredViewAsType(source, R.id.offer_imageview, "field 'ivImage'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvReward = finder.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
      target.tvRemaining = finder.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tvRemaining'", TextView.class);
      // One lookup serves both the btnSave field and the click binding, so the description names
      // both and a failure points at either.
      view = finder.findRequiredView(source, R.id.save_offer, "field 'btnSave' and method 'onSaveClick'");
      target.btnSave = finder.castView(view, R.id.save_offer, "field 'btnSave'");
      view2131689772 = view;
      // DebouncingOnClickListener ignores further taps until the pending one has been handled, so
      // a quick double tap runs onSaveClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveClick();
        }
      });
      view = finder.findRequiredView(source, R.id.share_offer, "field 'btnShare' and method 'onShareClick'");
      target.btnShare = finder.castView(view, R.id.share_offer, "field 'btnShare'");
      view2131689771 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClick();
        }
      });
      target.wvDetails = finder.findRequiredViewAsType(source, R.id.wv_details, "field 'wvDetails'", WebView.class);
      view = finder.findRequiredView(source, R.id.view_locations, "field 'viewLocations' and method 'onViewLocationsClick'");
      // The fragment declares this field as a plain View, so it is assigned without a cast.
      target.viewLocations = view;
      view2131689773 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewLocationsClick();
        }
      });
      target.progressLocation = finder.findRequiredView(source, R.id.progress_location, "field 'progressLocation'");
      target.ivLocationIcon = finder.findRequiredView(source, R.id.iv_location_icon, "field 'ivLocationIcon'");
      target.tvViewLocations = finder.findRequiredViewAsType(source, R.id.tv_view_locations, "field 'tvViewLocations'", TextView.class);
      target.tvExpired = finder.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
      target.containerButtons = finder.findRequiredView(source, R.id.container_buttons, "field 'containerButtons'");
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.layMain = finder.findRequiredView(source, R.id.lay_main, "field 'layMain'");
      target.ivArrow = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
      // The redeem button has no field in the fragment; it is looked up only to receive its click
      // listener.
      view = finder.findRequiredView(source, R.id.btn_redeem, "method 'onRedeemClick'");
      view2131689770 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRedeemClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call fails here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layFrame = null;
      target.ivImage = null;
      target.tvName = null;
      target.tvReward = null;
      target.tvRemaining = null;
      target.btnSave = null;
      target.btnShare = null;
      target.wvDetails = null;
      target.viewLocations = null;
      target.progressLocation = null;
      target.ivLocationIcon = null;
      target.tvViewLocations = null;
      target.tvExpired = null;
      target.containerButtons = null;
      target.scrollView = null;
      target.layMain = null;
      target.ivArrow = null;

      // Detaching the listeners drops these views' references to the anonymous classes, which hold
      // the fragment.
      view2131689772.setOnClickListener(null);
      view2131689772 = null;
      view2131689771.setOnClickListener(null);
      view2131689771 = null;
      view2131689773.setOnClickListener(null);
      view2131689773 = null;
      view2131689770.setOnClickListener(null);
      view2131689770 = null;

      this.target = null;
    }
  }
}
