/*
 * Binds the LoginFragment layout by assigning the email field, password field, sign-in button and
 * toolbar to the fragment and attaching four listeners. The password field's editor action goes to
 * passwordDonePressed. Sign-in and restore-password clicks go to their handlers, and the FB login
 * button passes the clicked view to loginFBClicked. InnerUnbinder keeps each view that has a
 * listener in its own field, so unbind can detach every listener after clearing the fragment's
 * fields. A second unbind throws.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * Each of the four view fields here holds one view with a listener: the password field, the
     * restore-password button, the sign-in button and the FB login button, matching the
     * assignments in the constructor.
     */
    private View view2131689760;

    private View view2131689761;

    private View view2131689762;

    private View view2131689684;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // This single local is reused for every lookup that needs the raw view for a listener as
      // well as, in some cases, a fragment field.
      View view;
      target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'passwordDonePressed'");
      target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
      view2131689760 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The action id is passed on, and the fragment's boolean becomes the listener's return
          // value, so an action counts as handled only when the fragment consumes it.
          return target.passwordDonePressed(p1);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onSignInClick'");
      target.btnSignIn = (Button) finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
      view2131689762 = view;
      // ButterKnife's debouncing listener filters out rapid repeated clicks before doClick reaches
      // the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignInClick();
        }
      });
      target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
      // The restore-password and FB buttons have no fragment field; they are kept here only so
      // their listeners can be removed later.
      view = finder.findRequiredView(source, R.id.btn_restore_password, "method 'onRestorePasswordClick'");
      view2131689761 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRestorePasswordClick();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login_fb, "method 'loginFBClicked'");
      view2131689684 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginFBClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fields are cleared first, then each kept view loses its listener and is dropped, so no
      // listener keeps a reference to the fragment after unbind.
      target.etEmail = null;
      target.etPassword = null;
      target.btnSignIn = null;
      target.toolbar = null;

      ((TextView) view2131689760).setOnEditorActionListener(null);
      view2131689760 = null;
      view2131689762.setOnClickListener(null);
      view2131689762 = null;
      view2131689761.setOnClickListener(null);
      view2131689761 = null;
      view2131689684.setOnClickListener(null);
      view2131689684 = null;

      this.target = null;
    }
  }
}
