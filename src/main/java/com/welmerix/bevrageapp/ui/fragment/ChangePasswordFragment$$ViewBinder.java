/*
 * Binds the change-password screen's views and listeners onto a ChangePasswordFragment and later
 * undoes that binding. bind creates an InnerUnbinder, and its constructor does the work: it looks
 * up each required view in the source, assigns the view to the fragment's field, and attaches
 * editor-action and click listeners that call back into the fragment. unbind then clears those
 * fields and detaches the listeners. The views that carry a listener are also kept in the
 * unbinder, so unbind can still reach them after the fragment's fields have been nulled. Every
 * lookup is a required one, so a layout missing any of these ids fails during bind rather than
 * later.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for releasing these bindings, and calling unbind on
    // it a second time throws.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePasswordFragment> implements Unbinder {
    protected T target;

    /**
     * This is kept separately from target.etCode because unbind nulls the fragment's field before
     * it detaches the listener from this view.
     */
    private View etCodeView;

    private View etNewPassConfirmView;

    private View submitResetView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the handler, so a missing view reports which
      // binding needed it.
      view = finder.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'codeNextPressed'");
      target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
      etCodeView = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Only the action id is forwarded. The fragment's boolean result tells the text view
          // whether the action was consumed.
          return target.codeNextPressed(p1);
        }
      });
      target.tvResendCode = finder.findRequiredViewAsType(source, R.id.tv_resend_code, "field 'tvResendCode'", TextView.class);
      target.etNewPass = finder.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etNewPass'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_new_pass_confirm, "field 'etNewPassConfirm' and method 'passConfirmDonePressed'");
      target.etNewPassConfirm = finder.castView(view, R.id.et_new_pass_confirm, "field 'etNewPassConfirm'");
      etNewPassConfirmView = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.passConfirmDonePressed(p1);
        }
      });
      target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
      view = finder.findRequiredView(source, R.id.btn_submit_reset, "method 'onChangeClick'");
      submitResetView = view;
      // DebouncingOnClickListener drops rapid repeat taps, so a double tap produces a single
      // onChangeClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangeClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call reaches this line because the final step below sets this.target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etCode = null;
      target.tvResendCode = null;
      target.etNewPass = null;
      target.etNewPassConfirm = null;
      target.toolbar = null;

      ((TextView) etCodeView).setOnEditorActionListener(null);
      etCodeView = null;

      ((TextView) etNewPassConfirmView).setOnEditorActionListener(null);
      etNewPassConfirmView = null;

      submitResetView.setOnClickListener(null);
      submitResetView = null;

      this.target = null;
    }
  }
}
