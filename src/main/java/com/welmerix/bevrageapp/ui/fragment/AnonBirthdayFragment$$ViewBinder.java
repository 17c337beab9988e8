/*
 * Binds AnonBirthdayFragment's birth date field and toolbar from the fragment's root view and
 * sends debounced clicks on btn_continue to onGetStartedClick. The InnerUnbinder keeps the target
 * and the button. unbind nulls both fields, detaches the button listener and clears the target, so
 * calling it twice throws IllegalStateException.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.ui.widget.DateEditText;

public class AnonBirthdayFragment$$ViewBinder<T extends AnonBirthdayFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AnonBirthdayFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the continue button so unbind can remove its click listener.
     */
    private View view2131689739;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.editBirthDate = finder.findRequiredViewAsType(source, R.id.edit_birth_date, "field 'editBirthDate'", DateEditText.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
      // A missing btn_continue raises an error whose message names onGetStartedClick through this
      // string.
      view2131689739 = finder.findRequiredView(source, R.id.btn_continue, "method 'onGetStartedClick'");
      view2131689739.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGetStartedClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Fails fast on a repeated unbind rather than touching views already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editBirthDate = null;
      target.toolbar = null;

      view2131689739.setOnClickListener(null);
      view2131689739 = null;

      this.target = null;
    }
  }
}
