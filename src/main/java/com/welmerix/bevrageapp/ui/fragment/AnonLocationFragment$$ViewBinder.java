/*
 * Connects an AnonLocationFragment's layout views to its fields and handler methods, and undoes
 * that connection later. bind returns an InnerUnbinder, and that constructor does the work: it
 * looks up each required view by id through the Finder, stores three of them into the target's
 * fields, and attaches one editor-action listener and two debounced click listeners that call back
 * into the target. The unbinder keeps its own references to the three views that carry listeners
 * so that unbind can detach them. unbind then clears the target's fields and its own references,
 * and any later call throws.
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

public class AnonLocationFragment$$ViewBinder<T extends AnonLocationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the listener-bearing views between binding and unbinding; a null
   * target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends AnonLocationFragment> implements Unbinder {
    protected T target;

    private View editZipCodeView;

    private View detectLocationView;

    private View getStartedView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method that need this view, so the Finder can
      // report which binding failed when the id is missing from the layout.
      view = finder.findRequiredView(source, R.id.edit_zip_code, "field 'editZipCode' and method 'zipCodeDonePressed'");
      target.editZipCode = (EditText) finder.castView(view, R.id.edit_zip_code, "field 'editZipCode'");
      editZipCodeView = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // p1 is the IME action id; the target's return value decides whether the EditText treats
          // the action as consumed.
          return target.zipCodeDonePressed(p1);
        }
      });
      target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
      target.contentContainer = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
      view = finder.findRequiredView(source, R.id.btn_detect_location, "method 'detectLocationClicked'");
      detectLocationView = view;
      // DebouncingOnClickListener drops clicks that come in rapid succession, so one tap starts
      // detection once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.detectLocationClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_get_started, "method 'onGetStartedClicked'");
      getStartedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGetStartedClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Checking target rejects a second unbind, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editZipCode = null;
      target.toolbar = null;
      target.contentContainer = null;

      ((TextView) editZipCodeView).setOnEditorActionListener(null);
      editZipCodeView = null;

      // Listeners are detached before the references are dropped so the views no longer hold
      // callbacks into the fragment.
      detectLocationView.setOnClickListener(null);
      detectLocationView = null;
      getStartedView.setOnClickListener(null);
      getStartedView = null;
      this.target = null;
    }
  }
}
