/*
 * Binds the inbox screen's state container, list and empty-state view onto the activity, after the
 * toolbar views that the parent binder binds, and nulls them on unbind. bind hands the work to
 * InnerUnbinder: its constructor does the lookups and its unbind undoes them.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.kennyc.view.MultiStateView;

public class InboxActivity$$ViewBinder<T extends com.welmerix.bevrageapp.ui.activity.InboxActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welmerix.bevrageapp.ui.activity.InboxActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.lvInbox = finder.findRequiredViewAsType(source, R.id.lv_inbox, "field 'lvInbox'", ListView.class);
      // The empty view is looked up without a type, so any view with that id fits the plain View
      // field.
      target.emptyView = finder.findRequiredView(source, R.id.tv_empty_inbox, "field 'emptyView'");
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.multiStateView = null;
      target.lvInbox = null;
      target.emptyView = null;
    }
  }
}
