/*
 * Connects a PaymentMethodSelectionFragment to its inflated layout. It fills multiStateView and
 * routes clicks on the PayPal and check setup buttons to btnSetupPaypalClicked and
 * btnSetupCheckClicked. InnerUnbinder keeps the target and both button views so unbind can detach
 * the listeners and clear the references later.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.kennyc.view.MultiStateView;

public class PaymentMethodSelectionFragment$$ViewBinder<T extends PaymentMethodSelectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaymentMethodSelectionFragment> implements Unbinder {
    protected T target;

    private View view2131689780;

    private View view2131689781;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the layout lacks this id or the view is not a
      // MultiStateView.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_setup_paypal, "method 'btnSetupPaypalClicked'");
      view2131689780 = view;
      // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
      // so a double tap does not trigger setup twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnSetupPaypalClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_setup_check, "method 'btnSetupCheckClicked'");
      view2131689781 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnSetupCheckClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;

      // Listeners are removed before the references are dropped so that the buttons no longer hold
      // the fragment through their click handlers.
      view2131689780.setOnClickListener(null);
      view2131689780 = null;
      view2131689781.setOnClickListener(null);
      view2131689781 = null;

      this.target = null;
    }
  }
}
