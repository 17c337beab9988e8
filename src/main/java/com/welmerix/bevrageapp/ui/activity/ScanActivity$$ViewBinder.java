/*
 * Binds ScanActivity's camera preview, overlay, list and success icon to views found by id, on top
 * of the toolbar bindings done by the parent binder. The InnerUnbinder constructor does the
 * lookups, and its unbind clears the same four fields.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.custom.scanner.camera.CameraSourcePreview;
import com.welmerix.bevrageapp.ui.custom.scanner.camera.GraphicOverlay;

public class ScanActivity$$ViewBinder<T extends ScanActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ScanActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup is required. The quoted field name appears in the error ButterKnife raises
      // when the id is missing or the view has another type.
      target.preview = finder.findRequiredViewAsType(source, R.id.preview, "field 'preview'", CameraSourcePreview.class);
      target.mGraphicOverlay = finder.findRequiredViewAsType(source, R.id.overlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_scan_items, "field 'recyclerView'", RecyclerView.class);
      target.ivScanSuccess = finder.findRequiredViewAsType(source, R.id.iv_scan_success, "field 'ivScanSuccess'", ImageView.class);
    }

    @Override public void unbind() {
      // Kept in a local before super.unbind(), so the four fields below can still be cleared
      // whatever the parent does with this.target.
      T target = this.target;
      super.unbind();

      target.preview = null;
      target.mGraphicOverlay = null;
      target.recyclerView = null;
      target.ivScanSuccess = null;
    }
  }
}
