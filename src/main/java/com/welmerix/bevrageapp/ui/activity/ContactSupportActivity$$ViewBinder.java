/*
 * Handles clicks on the support email view for ContactSupportActivity. After the ToolbarActivity
 * binder binds the inherited views, the InnerUnbinder finds the required view and routes its
 * clicks to supportEmailClicked. unbind detaches the listener and drops the view.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class ContactSupportActivity$$ViewBinder<T extends ContactSupportActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ContactSupportActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    private View view;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      view = finder.findRequiredView(source, R.id.tv_support_email, "method 'supportEmailClicked'");
      // DebouncingOnClickListener drops clicks that arrive too soon after one it has handled, so a
      // double tap does not open the email screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.supportEmailClicked();
        }
      });
    }

    @Override
    public void unbind() {
      super.unbind();

      view.setOnClickListener(null);
      view = null;
    }
  }
}
