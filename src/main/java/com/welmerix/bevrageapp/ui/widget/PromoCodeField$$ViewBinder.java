/*
 * Looks up the promo code field's edit text, action button and clear icon in the inflated source,
 * stores them on the target widget, and routes text edits and clicks to its onCodeChanged,
 * btnActionCodeClicked and onClearClicked handlers. bind only gathers the resources and theme; the
 * InnerUnbinder constructor does all the wiring and also resolves three colors. The unbinder keeps
 * each view it attached a listener to, so unbind can detach exactly those listeners and clear the
 * target's view fields. unbind may run once; a second call throws.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

// Generated code from Butter Knife. Do not modify!
public class PromoCodeField$$ViewBinder<T extends PromoCodeField> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends PromoCodeField> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can reach the edit text again to remove the watcher.
     */
    private View view2131689751;

    /**
     * The same watcher instance must be passed to removeTextChangedListener, so it is stored
     * rather than recreated.
     */
    private TextWatcher view2131689751TextWatcher;

    private View view2131689862;

    private View view2131689861;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      View view;
      // Fails if the id is absent from the source; the description names the field and method in
      // that error.
      view = finder.findRequiredView(source, R.id.et_code, "field 'editText' and method 'onCodeChanged'");
      target.editText = finder.castView(view, R.id.et_code, "field 'editText'");
      view2131689751 = view;
      view2131689751TextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        // Only this callback forwards, matching the handler's AFTER_TEXT_CHANGED binding; the
        // other two stay empty.
        @Override
        public void afterTextChanged(Editable p0) {
          target.onCodeChanged(p0);
        }
      };
      ((TextView) view).addTextChangedListener(view2131689751TextWatcher);
      view = finder.findRequiredView(source, R.id.btn_action_code, "field 'btnAction' and method 'btnActionCodeClicked'");
      target.btnAction = finder.castView(view, R.id.btn_action_code, "field 'btnAction'");
      view2131689862 = view;
      // The debouncing listener lets quick repeated taps reach btnActionCodeClicked once, which
      // matters because that handler toggles state on each call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnActionCodeClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClearClicked'");
      target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
      view2131689861 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClearClicked();
        }
      });
      // Colors are resolved against the context theme, so themed color resources give the theme's
      // value.
      target.colorBtnEdit = Utils.getColor(res, theme, R.color.invite_friends_btn_edit);
      target.colorBtnSave = Utils.getColor(res, theme, R.color.invite_friends_btn_save);
      target.colorBtnCancel = Utils.getColor(res, theme, R.color.invite_friends_btn_cancel);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings as already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editText = null;
      target.btnAction = null;
      target.ivClear = null;

      ((TextView) view2131689751).removeTextChangedListener(view2131689751TextWatcher);
      view2131689751TextWatcher = null;
      view2131689751 = null;
      // Clearing the click listeners drops the views' references to the anonymous listeners and
      // through them to the target.
      view2131689862.setOnClickListener(null);
      view2131689862 = null;
      view2131689861.setOnClickListener(null);
      view2131689861 = null;

      this.target = null;
    }
  }
}
