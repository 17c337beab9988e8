/*
 * Binds the views of an InviteFriendsFragment's layout to its fields and sends share-button clicks
 * to the fragment's btnShareClicked. bind passes the work to InnerUnbinder. Its constructor looks
 * up each required view and assigns it to the fragment. Its unbind later clears those fields and
 * detaches the click listener from the share button it kept. A binding can be unbound only once.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BlockerAuthView;
import com.welmerix.bevrageapp.ui.widget.PromoCodeField;
import com.kennyc.view.MultiStateView;

public class InviteFriendsFragment$$ViewBinder<T extends InviteFriendsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InviteFriendsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the share button view so unbind can still remove its click listener after the
     * fragment's btnShare field has been cleared.
     */
    private View view2131689661;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
      target.tvDescription2 = finder.findRequiredViewAsType(source, R.id.tv_description_2, "field 'tvDescription2'", TextView.class);
      // One lookup serves both the btnShare field and the click handler, so the view that gets the
      // cast is the same view that gets the listener.
      View view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'btnShareClicked'");
      target.btnShare = (Button) finder.castView(view, R.id.btn_share, "field 'btnShare'");
      view2131689661 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnShareClicked();
        }
      });
      target.blockerAuthView = finder.findRequiredViewAsType(source, R.id.blocker_auth_view, "field 'blockerAuthView'", BlockerAuthView.class);
      target.promoCodeField = finder.findRequiredViewAsType(source, R.id.promo_code_field, "field 'promoCodeField'", PromoCodeField.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one set target to null as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiStateView = null;
      target.tvDescription2 = null;
      target.btnShare = null;
      target.blockerAuthView = null;
      target.promoCodeField = null;

      view2131689661.setOnClickListener(null);
      view2131689661 = null;

      this.target = null;
    }
  }
}
