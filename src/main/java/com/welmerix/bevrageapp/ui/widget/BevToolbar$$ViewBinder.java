/*
 * Looks up each toolbar child view by resource id inside the given source and stores it in the
 * matching field of a BevToolbar, then clears those fields again on unbind. bind hands all the
 * work to InnerUnbinder: its constructor does the lookups, and it keeps the target so that unbind
 * can null the same seven fields.
 */
package com.welmerix.bevrageapp.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

@SuppressWarnings("ALL")
public class BevToolbar$$ViewBinder<T extends com.welmerix.bevrageapp.ui.widget.BevToolbar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welmerix.bevrageapp.ui.widget.BevToolbar> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of another type makes binding fail with
      // an error that names the field in the quoted string.
      target.backButton = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'backButton'", android.widget.ImageView.class);
      // No type is checked here because btnAction is declared as a plain View.
      target.btnAction = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
      target.tvAction = finder.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", android.widget.TextView.class);
      target.ivAction = finder.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", android.widget.ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvTitle'", android.widget.TextView.class);
      target.ivTitleImage = finder.findRequiredViewAsType(source, R.id.iv_title_image, "field 'ivTitleImage'", android.widget.ImageView.class);
      target.notificationsIndicator = finder.findRequiredViewAsType(source, R.id.notifications_indicator, "field 'notificationsIndicator'", com.welmerix.bevrageapp.ui.widget.NotificationsIndicator.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws rather than passing silently, because the target reference is dropped
      // at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backButton = null;
      target.btnAction = null;
      target.tvAction = null;
      target.ivAction = null;
      target.tvTitle = null;
      target.ivTitleImage = null;
      target.notificationsIndicator = null;

      // Clearing the reference marks the bindings as gone, which the null check above relies on.
      this.target = null;
    }
  }
}
