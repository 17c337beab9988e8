/*
 * Looks up the payments dashboard's views by resource id in a source object, stores them in the
 * fragment's package-visible fields, and routes two buttons to the fragment's click methods. bind
 * does all the work by building an InnerUnbinder, which keeps the target and both button views.
 * unbind clears every field and listener, and may run only once after bind.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class PaymentsDashboardFragment$$ViewBinder<T extends PaymentsDashboardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The constructor does the binding, so an instance exists only for a target that is already
   * bound. The target field doubles as the "still bound" marker.
   */
  protected static class InnerUnbinder<T extends PaymentsDashboardFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this button's click listener.
     */
    private View btnChangeMethodView;

    private View btnProcessingView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description goes into the error ButterKnife raises when the id is absent from
      // source or the view has the wrong type, so a layout missing any of these ids fails here.
      target.tvTotalPayout = finder.findRequiredViewAsType(source, R.id.tv_total_payout, "field 'tvTotalPayout'", TextView.class);
      target.tvFromRedemption = finder.findRequiredViewAsType(source, R.id.tv_from_redemption, "field 'tvFromRedemption'", TextView.class);
      target.tvFromSharing = finder.findRequiredViewAsType(source, R.id.tv_from_sharing, "field 'tvFromSharing'", TextView.class);
      target.layPaypalSelected = finder.findRequiredView(source, R.id.lay_paypal_selected, "field 'layPaypalSelected'");
      target.layCheckSelected = finder.findRequiredView(source, R.id.lay_check_selected, "field 'layCheckSelected'");
      target.tvCheckBalance = finder.findRequiredViewAsType(source, R.id.tv_check_balance, "field 'tvCheckBalance'", TextView.class);
      target.tvPaypalEmail = finder.findRequiredViewAsType(source, R.id.tv_paypal_email, "field 'tvPaypalEmail'", TextView.class);
      // The local view is reused for the second button once the first is wired.
      View view = finder.findRequiredView(source, R.id.btn_change_method, "method 'btnChangeMethodClicked'");
      btnChangeMethodView = view;
      // DebouncingOnClickListener drops clicks that come in quick succession, so one tap can't
      // open the setup screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnChangeMethodClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_payment_transactions, "method 'btnProcessingClicked'");
      btnProcessingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnProcessingClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTotalPayout = null;
      target.tvFromRedemption = null;
      target.tvFromSharing = null;
      target.layPaypalSelected = null;
      target.layCheckSelected = null;
      target.tvCheckBalance = null;
      target.tvPaypalEmail = null;

      // Removing the listeners drops the anonymous listeners' references to the fragment, not just
      // the stored views.
      btnChangeMethodView.setOnClickListener(null);
      btnChangeMethodView = null;
      btnProcessingView.setOnClickListener(null);
      btnProcessingView = null;

      this.target = null;
    }
  }
}
