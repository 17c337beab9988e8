/*
 * Adds the PayPal screen's two email fields to the payment-method button bindings. Both fields are
 * required lookups, so binding fails if the layout lacks either one. The confirm-email field also
 * gets an editor-action listener that forwards the action id to emailDonePressed and returns its
 * answer. unbind runs the parent first, then nulls both fields and removes that listener.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class PaypalSetupActivity$$ViewBinder<T extends PaypalSetupActivity> extends PaymentMethodSetupActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaypalSetupActivity> extends PaymentMethodSetupActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689652;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
      // The description names both the field and the method, so a failed lookup reports both uses
      // of the view.
      view = finder.findRequiredView(source, R.id.et_confirm_email, "field 'etConfirmEmail' and method 'emailDonePressed'");
      target.etConfirmEmail = finder.castView(view, R.id.et_confirm_email, "field 'etConfirmEmail'");
      // Stored so unbind can remove the editor-action listener from this view.
      view2131689652 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Returning true marks the action as consumed; false lets the system's default handling
          // run.
          return target.emailDonePressed(p1);
        }
      });
    }

    @Override
    public void unbind() {
      // Read before super.unbind() so the email fields can still be cleared through it.
      T target = this.target;
      super.unbind();

      target.etEmail = null;
      target.etConfirmEmail = null;

      ((TextView) view2131689652).setOnEditorActionListener(null);
      view2131689652 = null;
    }
  }
}
