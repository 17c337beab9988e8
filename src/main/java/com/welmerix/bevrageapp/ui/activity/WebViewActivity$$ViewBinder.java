/*
 * Binds the web screen's views: bind builds an InnerUnbinder whose constructor lets the toolbar
 * binder bind its views first, then looks up the multi-state container and the web view and stores
 * them on the activity; unbind clears them again after the parent has run.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.kennyc.view.MultiStateView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WebViewActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebViewActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType throws when the id is missing or the view has another type, and the
      // quoted text names the field in that error.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.multiStateView = null;
      target.webView = null;
    }
  }
}
