/*
 * Binds the nearby-locations screen's progress bar, store info panel and content container onto
 * the activity, after the toolbar views that the parent binder binds, and clears them on unbind.
 * bind returns an InnerUnbinder, which does the lookups in its constructor.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.StoreInfoView;

public class NearbyLocationsActivity$$ViewBinder<T extends com.welmerix.bevrageapp.ui.activity.NearbyLocationsActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welmerix.bevrageapp.ui.activity.NearbyLocationsActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
      target.storeInfoView = finder.findRequiredViewAsType(source, R.id.store_info, "field 'storeInfoView'", StoreInfoView.class);
      // The contentContainer field gets the view with the coordinator id, bound as a plain View
      // with no type check.
      target.contentContainer = finder.findRequiredView(source, R.id.coordinator, "field 'contentContainer'");
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.progress = null;
      target.storeInfoView = null;
      target.contentContainer = null;
    }
  }
}
