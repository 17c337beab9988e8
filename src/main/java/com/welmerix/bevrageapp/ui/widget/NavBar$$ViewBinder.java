/*
 * Binds NavBar's view fields to views looked up by resource ID in a source, and routes the zip
 * code field's editor actions to NavBar.onZipAction. bind creates an InnerUnbinder whose
 * constructor does every lookup at once. That unbinder's unbind reverses the same assignments, so
 * each bind is paired with one unbind.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class NavBar$$ViewBinder<T extends NavBar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup runs in the InnerUnbinder constructor, so a required view that is absent fails
    // here, during bind, not on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NavBar> implements Unbinder {
    /**
     * Kept apart from target.etZipCode so unbind can still detach the editor-action listener after
     * the target's fields are nulled.
     */
    private View etZipCodeView;

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvZipCode = finder.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'tvZipCode'", TextView.class);
      target.tvCategory = finder.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategory'", TextView.class);
      View view;
      // One lookup serves both the field and the listener; the description names both uses so a
      // failure message points at each.
      view = finder.findRequiredView(source, R.id.et_zip_code, "field 'etZipCode' and method 'onZipAction'");
      target.etZipCode = (EditText) finder.castView(view, R.id.et_zip_code, "field 'etZipCode'");
      etZipCodeView = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
          // The action ID is forwarded, and onZipAction's result tells the editor whether the
          // action was handled.
          return target.onZipAction(actionId);
        }
      });
      target.rvCategoryMenu = finder.findRequiredViewAsType(source, R.id.category_menu, "field 'rvCategoryMenu'", RecyclerView.class);
      target.locationMenu = finder.findRequiredView(source, R.id.location_menu, "field 'locationMenu'");
      target.filterBar = finder.findRequiredView(source, R.id.filter_bar, "field 'filterBar'");
      target.zipCodeContainer = finder.findRequiredView(source, R.id.zip_code_container, "field 'zipCodeContainer'");
      target.categoryNameContainer = finder.findRequiredView(source, R.id.category_name_container, "field 'categoryNameContainer'");
      target.useCurrentLocationView = finder.findRequiredView(source, R.id.use_current_location_view, "field 'useCurrentLocationView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvZipCode = null;
      target.tvCategory = null;
      target.etZipCode = null;
      target.rvCategoryMenu = null;
      target.locationMenu = null;
      target.filterBar = null;
      target.zipCodeContainer = null;
      target.categoryNameContainer = null;
      target.useCurrentLocationView = null;

      ((TextView) etZipCodeView).setOnEditorActionListener(null);
      etZipCodeView = null;

      this.target = null;
    }
  }
}
