/*
 * Binds DevSettingsActivity's recycler: the InnerUnbinder constructor lets the ToolbarActivity
 * binder bind the inherited views first, then assigns the required recycler view, and unbind
 * clears it after the base unbind.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class DevSettingsActivity$$ViewBinder<T extends DevSettingsActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DevSettingsActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // The target is captured before super.unbind so the recycler field can still be cleared
      // after it.
      T target = (T) this.target;
      super.unbind();

      target.recycler = null;
    }
  }
}
