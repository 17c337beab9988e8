/*
 * Binds the support screen's recycler and version label onto a SupportActivity, after the toolbar
 * bindings from ToolbarActivity$$ViewBinder, and sends debounced taps on the label to
 * onVersionClick. bind returns an InnerUnbinder: its constructor does the lookups, and its unbind
 * clears the same fields and detaches the listener.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class SupportActivity$$ViewBinder<T extends SupportActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SupportActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the version view so unbind can remove its click listener, which captures the target
     * activity.
     */
    private View view2131689668;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // A required lookup fails when the id is absent from the layout, and the quoted string names
      // the member in that error.
      target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onVersionClick'");
      target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
      view2131689668 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onVersionClick();
        }
      });
    }

    /**
     * The target is read into a local before super.unbind() and is then used for the clears below.
     */
    @Override public void unbind() {
      T target = this.target;
      super.unbind();

      target.recycler = null;
      target.tvVersion = null;

      view2131689668.setOnClickListener(null);
      view2131689668 = null;
    }
  }
}
