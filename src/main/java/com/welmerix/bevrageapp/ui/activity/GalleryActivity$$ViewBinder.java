/*
 * Binds the three gallery views from the layout onto the activity, after the toolbar views that
 * the parent binder binds, and clears them again on unbind. bind returns an InnerUnbinder whose
 * constructor does the lookups; that same object is later asked to unbind.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GalleryActivity$$ViewBinder<T extends com.welmerix.bevrageapp.ui.activity.GalleryActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welmerix.bevrageapp.ui.activity.GalleryActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each required lookup fails at bind time if the id is not found in source. The quoted text
      // names the field in that error, and the class argument types the result.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
      target.layIndicator = finder.findRequiredView(source, R.id.lay_indicator, "field 'layIndicator'");
      target.magicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override public void unbind() {
      // The target is held in a local before the parent unbind runs, so the fields below can still
      // be cleared afterwards.
      T target = this.target;

      super.unbind();

      target.viewPager = null;
      target.layIndicator = null;
      target.magicIndicator = null;
    }
  }
}
