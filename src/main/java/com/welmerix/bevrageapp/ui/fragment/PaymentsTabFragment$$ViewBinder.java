/*
 * Finds four views of the payments tab by id in a source object and writes them into the
 * fragment's fields. The returned InnerUnbinder nulls those fields again. No listeners are
 * attached here, because the fragment wires the error button itself in setupViews. unbind may run
 * once, and a repeat call throws IllegalStateException.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BlockerAuthView;
import com.kennyc.view.MultiStateView;

public class PaymentsTabFragment$$ViewBinder<T extends PaymentsTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaymentsTabFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The MultiStateView class given here is checked against the view found for the id. A
      // missing or mistyped view fails binding with this description.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.tvErrorMessage = finder.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorMessage'", TextView.class);
      target.btnError = finder.findRequiredViewAsType(source, R.id.btn_error, "field 'btnError'", Button.class);
      target.blockerAuthView = finder.findRequiredViewAsType(source, R.id.blocker_auth_view, "field 'blockerAuthView'", BlockerAuthView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target shows that unbind has already cleared the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;
      target.tvErrorMessage = null;
      target.btnError = null;
      target.blockerAuthView = null;

      this.target = null;
    }
  }
}
