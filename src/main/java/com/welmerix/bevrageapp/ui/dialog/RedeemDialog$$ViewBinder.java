/*
 * Binds a RedeemDialog's views and its one click handler. bind returns an InnerUnbinder whose
 * constructor finds four required views by id, stores them in the dialog's package-visible fields,
 * and attaches a debounced listener to tv_do_not_show that calls onDoNotShowTextViewClicked.
 * unbind undoes each step: it clears the fields, detaches the listener and nulls the target, so a
 * second call throws.
 */
package com.welmerix.bevrageapp.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class RedeemDialog$$ViewBinder<T extends RedeemDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RedeemDialog> implements Unbinder {
    protected T target;

    /**
     * Keeps the tv_do_not_show view so unbind can remove the listener set on it.
     */
    private View view2131689725;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails when the id is missing from the inflated layout, and the description
      // string names the field in that error.
      target.cbDoNotShow = finder.findRequiredViewAsType(source, R.id.cb_do_not_show, "field 'cbDoNotShow'", CheckBox.class);
      target.btnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
      target.tvHeader = finder.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
      target.messageContainer = finder.findRequiredViewAsType(source, R.id.hints_container, "field 'messageContainer'", ViewGroup.class);
      view2131689725 = finder.findRequiredView(source, R.id.tv_do_not_show, "method 'onDoNotShowTextViewClicked'");
      // The debouncing listener ignores rapid repeat taps, so the checkbox is not flipped twice by
      // one quick double tap.
      view2131689725.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDoNotShowTextViewClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks bindings already released, so this check catches a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cbDoNotShow = null;
      target.btnOk = null;
      target.tvHeader = null;
      target.messageContainer = null;

      // Clearing the listener drops the anonymous class's hold on target along with the field
      // references.
      view2131689725.setOnClickListener(null);
      view2131689725 = null;

      this.target = null;
    }
  }
}
