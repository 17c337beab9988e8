/*
 * Binds the change-method and save buttons of a payment-method setup screen to its activity, on
 * top of the toolbar bindings made by the parent binder. bind creates an InnerUnbinder, and its
 * constructor does the work. It looks up each button as optional, stores the change-method button
 * in the activity and attaches debouncing click listeners that call the activity's handlers. It
 * keeps each view it finds so that unbind can detach the listeners after the parent unbinds.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class PaymentMethodSetupActivity$$ViewBinder<T extends PaymentMethodSetupActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaymentMethodSetupActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689634;

    private View view2131689624;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // An optional lookup yields null when the layout has no such button, so the field may be
      // null and no listener is attached.
      view = finder.findOptionalView(source, R.id.btn_change_method);
      target.btnChangeMethod = finder.castView(view, R.id.btn_change_method, "field 'btnChangeMethod'");
      if (view != null) {
        // Kept only so unbind can remove the listener from this exact view.
        view2131689634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.btnChangeMethodClicked();
          }
        });
      }
      // The save button has no field in the activity; only its click listener is wired.
      view = finder.findOptionalView(source, R.id.btn_save);
      if (view != null) {
        view2131689624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.btnSaveClicked();
          }
        });
      }
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind() so the fields below can still be cleared through
      // it.
      T target = this.target;
      super.unbind();

      target.btnChangeMethod = null;

      // These null checks mirror the optional lookups: a button absent at bind time has no
      // listener to detach.
      if (view2131689634 != null) {
        view2131689634.setOnClickListener(null);
        view2131689634 = null;
      }
      if (view2131689624 != null) {
        view2131689624.setOnClickListener(null);
        view2131689624 = null;
      }
    }
  }
}
