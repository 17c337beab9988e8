/*
 * Connects SignUpFragment's view fields and input callbacks to the inflated layout, and can undo
 * that connection later. bind returns an InnerUnbinder, and its constructor does all the lookups.
 * Each required view is found in source through the Finder, cast and stored on the target. The
 * email, zip code and referral code fields and the create button also get listeners that forward
 * to the fragment's handlers. Views that carry listeners are kept in the unbinder's own fields, so
 * unbind can detach those listeners after it nulls the target's references, and unbind works once
 * per binding.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.ui.widget.DateEditText;
import com.welmerix.bevrageapp.ui.widget.PopupEditText;

public class SignUpFragment$$ViewBinder<T extends com.welmerix.bevrageapp.ui.fragment.SignUpFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding work happens in the unbinder's constructor, so the returned object is both the
    // result of binding and the handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welmerix.bevrageapp.ui.fragment.SignUpFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind, and a null here is how unbind detects that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * view2131689651 and the next two fields hold the three text fields that get editor-action
     * listeners, so unbind can remove those listeners.
     */
    private View view2131689651;

    private View view2131689801;

    private View view2131689805;

    /**
     * Holds the create button, which is stored only here and not on the target.
     */
    private View view2131689792;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the handler that depend on this id, so a
      // failed lookup can report what needed it.
      view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'emailActionPerformed'");
      target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
      view2131689651 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.emailActionPerformed(p1);
        }
      });
      // Fields without handlers use findRequiredViewAsType, which finds and casts in one step, and
      // no extra reference is kept because there is nothing to detach later.
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_zip_code, "field 'etZipCode' and method 'zipCodeActionPerformed'");
      target.etZipCode = finder.castView(view, R.id.et_zip_code, "field 'etZipCode'");
      view2131689801 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.zipCodeActionPerformed(p1);
        }
      });
      target.etBirthday = finder.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", DateEditText.class);
      target.etGender = finder.findRequiredViewAsType(source, R.id.et_gender, "field 'etGender'", PopupEditText.class);
      view = finder.findRequiredView(source, R.id.et_referral_code, "field 'etReferralCode' and method 'refCodeActionPerformed'");
      target.etReferralCode = finder.castView(view, R.id.et_referral_code, "field 'etReferralCode'");
      view2131689805 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.refCodeActionPerformed(p1);
        }
      });
      // layBeverageProfessional is declared as a plain View, so findRequiredView's result is
      // assigned without a cast.
      target.layBeverageProfessional = finder.findRequiredView(source, R.id.lay_beverage_professional, "field 'layBeverageProfessional'");
      target.cbBevProfessional = finder.findRequiredViewAsType(source, R.id.cb_beverage_professional, "field 'cbBevProfessional'", CheckBox.class);
      target.tvBeverageProfessionalHint = finder.findRequiredViewAsType(source, R.id.tv_beverage_professional_hint, "field 'tvBeverageProfessionalHint'", TextView.class);
      target.tvTerms = finder.findRequiredViewAsType(source, R.id.sign_up_terms_message, "field 'tvTerms'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
      view = finder.findRequiredView(source, R.id.btn_create, "method 'onCreateAccountClick'");
      view2131689792 = view;
      // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
      // tap forwards a single onCreateAccountClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateAccountClick();
        }
      });
    }

    @Override
    public void unbind() {
      // The field is read into a local once, so the null check and the clearing below work on the
      // same reference.
      T target = this.target;
      // A second unbind on the same unbinder reaches this check with target already null and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these fields keeps the fragment from holding views after they are unbound.
      target.etEmail = null;
      target.etPassword = null;
      target.etZipCode = null;
      target.etBirthday = null;
      target.etGender = null;
      target.etReferralCode = null;
      target.layBeverageProfessional = null;
      target.cbBevProfessional = null;
      target.tvBeverageProfessionalHint = null;
      target.tvTerms = null;
      target.toolbar = null;

      ((TextView) view2131689651).setOnEditorActionListener(null);
      view2131689651 = null;
      ((TextView) view2131689801).setOnEditorActionListener(null);
      view2131689801 = null;
      ((TextView) view2131689805).setOnEditorActionListener(null);
      view2131689805 = null;
      // The button's click listener is removed the same way as the three editor listeners above,
      // and then the reference is dropped.
      view2131689792.setOnClickListener(null);
      view2131689792 = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
