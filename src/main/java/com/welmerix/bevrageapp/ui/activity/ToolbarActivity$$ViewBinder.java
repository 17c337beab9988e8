/*
 * ButterKnife binder for ToolbarActivity: bind creates an InnerUnbinder, whose constructor finds
 * the BevToolbar by R.id.bev_toolbar and stores it in target.toolbar, and whose unbind clears that
 * field and drops the target.
 */
package com.welmerix.bevrageapp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;

/**
 * Binds the toolbar shared by every ToolbarActivity; subclass binders extend InnerUnbinder.
 */
public class ToolbarActivity$$ViewBinder<T extends ToolbarActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ToolbarActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup, so a layout without R.id.bev_toolbar makes binding fail instead of
      // leaving toolbar null.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call ends up here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;

      this.target = null;
    }
  }
}
