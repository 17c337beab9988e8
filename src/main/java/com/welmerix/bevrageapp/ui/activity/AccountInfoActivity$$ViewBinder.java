/*
 * Wires the account-info screen's views to AccountInfoActivity's fields and handlers, and later
 * undoes that wiring. bind creates an InnerUnbinder. Its constructor first lets the toolbar parent
 * bind its part. It then looks up each view by id in the source, stores it on the target, and
 * attaches listeners that forward editor actions, checkbox changes and save clicks to the
 * activity. The views that get listeners are also kept in the unbinder's own fields so unbind can
 * detach those listeners. unbind must follow a successful bind, and it leaves both the target's
 * view fields and these references null.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BlockerAuthView;
import com.welmerix.bevrageapp.ui.widget.DateEditText;
import com.welmerix.bevrageapp.ui.widget.PopupEditText;
import com.kennyc.view.MultiStateView;

/**
 * Extends the toolbar binder so that one bind call covers both the inherited toolbar views and
 * this screen's views.
 */
public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned unbinder is the only handle for clearing the bindings later, so the caller must
    // keep it until the views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds its own reference to each view that got a listener, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  protected static class InnerUnbinder<T extends AccountInfoActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    private View emailView;
    private View passwordView;
    private View zipCodeView;
    private View firstNameView;
    private View lastNameView;
    private View establishmentView;
    private View favoriteDrinkView;
    private View beverageProfessionalView;
    /**
     * saveView has no matching field on the target; it is kept only so unbind can remove its click
     * listener.
     */
    private View saveView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The parent binds first, so the toolbar views are in place before this screen's views are
      // looked up.
      super(target, finder, source);

      // Each findRequired call throws if the id is missing from the source, and the quoted
      // description goes into the error message, so a layout lacking any of these ids cannot be
      // bound.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.layProFields = finder.findRequiredView(source, R.id.lay_pro_fields, "field 'layProFields'");
      target.tvErrorText = finder.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
      target.btnError = finder.findRequiredViewAsType(source, R.id.btn_error, "field 'btnError'", Button.class);
      // The view is looked up once as a plain View. castView then checks it against the field's
      // type, and the same instance receives the editor-action listener.
      emailView = finder.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onEditorAction'");
      target.etEmail = finder.castView(emailView, R.id.et_email, "field 'etEmail'");
      ((TextView) emailView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The KeyEvent is dropped: the activity's handler decides only from the view and the
          // action id.
          return target.onEditorAction(p0, p1);
        }
      });
      passwordView = finder.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onEditorAction'");
      target.etPassword = finder.castView(passwordView, R.id.et_password, "field 'etPassword'");
      ((TextView) passwordView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1);
        }
      });
      zipCodeView = finder.findRequiredView(source, R.id.et_zip_code, "field 'etZipCode' and method 'onEditorAction'");
      target.etZipCode = finder.castView(zipCodeView, R.id.et_zip_code, "field 'etZipCode'");
      ((TextView) zipCodeView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1);
        }
      });
      target.etBirthday = finder.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", DateEditText.class);
      target.etGender = finder.findRequiredViewAsType(source, R.id.et_gender, "field 'etGender'", PopupEditText.class);
      target.ilReferralCode = finder.findRequiredViewAsType(source, R.id.il_referral_code, "field 'ilReferralCode'", TextInputLayout.class);
      target.etReferralCode = finder.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", EditText.class);
      firstNameView = finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName' and method 'onEditorAction'");
      target.etFirstName = finder.castView(firstNameView, R.id.et_first_name, "field 'etFirstName'");
      ((TextView) firstNameView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1);
        }
      });
      lastNameView = finder.findRequiredView(source, R.id.et_last_name, "field 'etLastName' and method 'onEditorAction'");
      target.etLastName = finder.castView(lastNameView, R.id.et_last_name, "field 'etLastName'");
      ((TextView) lastNameView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1);
        }
      });
      establishmentView = finder.findRequiredView(source, R.id.et_establishment, "field 'etEstablishment' and method 'onEditorAction'");
      target.etEstablishment = finder.castView(establishmentView, R.id.et_establishment, "field 'etEstablishment'");
      ((TextView) establishmentView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1);
        }
      });
      favoriteDrinkView = finder.findRequiredView(source, R.id.et_favorite_drink, "field 'etFavoriteDrink' and method 'onEditorAction'");
      target.etFavoriteDrink = finder.castView(favoriteDrinkView, R.id.et_favorite_drink, "field 'etFavoriteDrink'");
      ((TextView) favoriteDrinkView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1);
        }
      });
      target.etIndustry = finder.findRequiredViewAsType(source, R.id.et_industry, "field 'etIndustry'", PopupEditText.class);
      // Any change to the checked state, including a setChecked call from code that changes it, is
      // forwarded to the activity.
      beverageProfessionalView = finder.findRequiredView(source, R.id.cb_beverage_professional, "field 'cbBeverageProfessional' and method 'beverageProfessionalCheckedChanged'");
      target.cbBeverageProfessional = finder.castView(beverageProfessionalView, R.id.cb_beverage_professional, "field 'cbBeverageProfessional'");
      ((CompoundButton) beverageProfessionalView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.beverageProfessionalCheckedChanged(p0, p1);
        }
      });
      target.tvBeverageProfessionalHint = finder.findRequiredViewAsType(source, R.id.tv_beverage_professional_hint, "field 'tvBeverageProfessionalHint'", TextView.class);
      target.blockerAuthView = finder.findRequiredViewAsType(source, R.id.blocker_auth_view, "field 'blockerAuthView'", BlockerAuthView.class);
      // The save button is bound only for its click; the description names the method and no
      // field.
      saveView = finder.findRequiredView(source, R.id.btn_save, "method 'saveClicked'");
      // DebouncingOnClickListener drops further clicks that arrive right after one it has handled,
      // so a quick double tap reaches saveClicked once.
      saveView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.saveClicked();
        }
      });
    }

    @Override public void unbind() {
      // The target is read into a local before the parent's unbind runs, and the clearing below
      // works on that local copy.
      T target = this.target;

      super.unbind();

      // After unbind, every view field bound above is null on the target, so activity code must
      // not read these fields once unbinding has happened.
      target.multiStateView = null;
      target.layProFields = null;
      target.tvErrorText = null;
      target.btnError = null;
      target.etEmail = null;
      target.etPassword = null;
      target.etZipCode = null;
      target.etBirthday = null;
      target.etGender = null;
      target.ilReferralCode = null;
      target.etReferralCode = null;
      target.etFirstName = null;
      target.etLastName = null;
      target.etEstablishment = null;
      target.etFavoriteDrink = null;
      target.etIndustry = null;
      target.cbBeverageProfessional = null;
      target.tvBeverageProfessionalHint = null;
      target.blockerAuthView = null;

      ((TextView) emailView).setOnEditorActionListener(null);
      emailView = null;
      ((TextView) passwordView).setOnEditorActionListener(null);
      passwordView = null;
      ((TextView) zipCodeView).setOnEditorActionListener(null);
      zipCodeView = null;
      ((TextView) firstNameView).setOnEditorActionListener(null);
      firstNameView = null;
      ((TextView) lastNameView).setOnEditorActionListener(null);
      lastNameView = null;
      ((TextView) establishmentView).setOnEditorActionListener(null);
      establishmentView = null;
      ((TextView) favoriteDrinkView).setOnEditorActionListener(null);
      favoriteDrinkView = null;
      ((CompoundButton) beverageProfessionalView).setOnCheckedChangeListener(null);
      beverageProfessionalView = null;
      saveView.setOnClickListener(null);
      saveView = null;
    }
  }
}
