/*
 * Connects CheckSetupActivity's address form to its layout. The InnerUnbinder constructor first
 * lets the PaymentMethodSetupActivity binder bind the inherited views. It then looks up each
 * required view by id, stores it in the activity's field, and sends the city and zip editor
 * actions to cityNextPressed and zipDonePressed. unbind reverses this by clearing the fields and
 * detaching both editor listeners, so afterwards the activity's view fields are null.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class CheckSetupActivity$$ViewBinder<T extends CheckSetupActivity> extends PaymentMethodSetupActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CheckSetupActivity> extends PaymentMethodSetupActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keep the city and zip views so unbind can remove the listeners placed on them; both are null
     * once unbind has run.
     */
    private View view2131689630;
    private View view2131689633;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.etFullName = finder.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
      target.etAddress1 = finder.findRequiredViewAsType(source, R.id.et_address_1, "field 'etAddress1'", EditText.class);
      target.etAddress2 = finder.findRequiredViewAsType(source, R.id.et_address_2, "field 'etAddress2'", EditText.class);
      // The view is looked up once and then cast because it is both stored in etCity and given an
      // editor listener; if it is missing, findRequiredView throws with the quoted field and
      // method names.
      View view = finder.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'cityNextPressed'");
      target.etCity = (EditText) finder.castView(view, R.id.et_city, "field 'etCity'");
      view2131689630 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The action id is forwarded, and the boolean that comes back tells the text view
          // whether the action was consumed.
          return target.cityNextPressed(p1);
        }
      });
      target.etState = finder.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
      target.layStateOverlay = finder.findRequiredView(source, R.id.lay_state_overlay, "field 'layStateOverlay'");
      view = finder.findRequiredView(source, R.id.et_zip, "field 'etZip' and method 'zipDonePressed'");
      target.etZip = (EditText) finder.castView(view, R.id.et_zip, "field 'etZip'");
      view2131689633 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.zipDonePressed(p1);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is captured before super.unbind runs so the fields below can still be cleared
      // afterwards.
      T target = (T) this.target;
      super.unbind();

      target.etFullName = null;
      target.etAddress1 = null;
      target.etAddress2 = null;
      target.etCity = null;
      target.etState = null;
      target.layStateOverlay = null;
      target.etZip = null;

      ((TextView) view2131689630).setOnEditorActionListener(null);
      view2131689630 = null;

      ((TextView) view2131689633).setOnEditorActionListener(null);
      view2131689633 = null;
    }
  }
}
