/*
 * Wires IntroFragment's views and click handlers from a layout source, and later undoes that
 * wiring. bind builds an InnerUnbinder, whose constructor looks up three required views into the
 * fragment's fields and attaches click listeners that call the fragment's handler methods. It
 * keeps each clicked view so that unbind can detach its listener. unbind clears the fields and
 * listeners, then nulls its target, so it can succeed only once per binding.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.ParallaxViewPager;

public class IntroFragment$$ViewBinder<T extends IntroFragment> implements ViewBinder<T> {
  /**
   * Every lookup happens inside the unbinder's constructor, so a missing required view fails
   * during bind rather than on a later click.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IntroFragment> implements Unbinder {
    /**
     * Also acts as the bound flag: unbind checks it for null and clears it last.
     */
    protected T target;

    /**
     * These view references are kept only so unbind can remove the listeners it attached.
     */
    private View signUpView;

    private View loginFbView;

    private View browseOffersView;

    private View skip1View;

    private View skip2View;

    private View skip3View;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string labels the error the Finder raises when the view is absent or has
      // another type.
      target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ParallaxViewPager.class);
      target.layPageText = finder.findRequiredViewAsType(source, R.id.lay_page_text, "field 'layPageText'", ViewGroup.class);
      target.tvLogin = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_sign_up, "method 'signUpClicked'");
      signUpView = view;
      // The debouncing listener drops a repeat tap that lands while a click is still being
      // handled, so a double tap does not open two screens.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.signUpClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login_fb, "method 'loginFBClicked'");
      loginFbView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.loginFBClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_browse_offers, "method 'browseOffersClicked'");
      browseOffersView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.browseOffersClicked();
        }
      });
      // All three skip views share one handler and pass along the clicked view, which skipClicked
      // ignores.
      view = finder.findRequiredView(source, R.id.tv_skip_1, "method 'skipClicked'");
      skip1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.skipClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_skip_2, "method 'skipClicked'");
      skip2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.skipClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_skip_3, "method 'skipClicked'");
      skip3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.skipClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind, or an unbind after a failed clear, throws here instead of hitting null
      // listener views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pager = null;
      target.layPageText = null;
      target.tvLogin = null;

      signUpView.setOnClickListener(null);
      signUpView = null;

      loginFbView.setOnClickListener(null);
      loginFbView = null;

      browseOffersView.setOnClickListener(null);
      browseOffersView = null;

      skip1View.setOnClickListener(null);
      skip1View = null;

      skip2View.setOnClickListener(null);
      skip2View = null;

      skip3View.setOnClickListener(null);
      skip3View = null;

      // Cleared last, so an exception partway through leaves the target set.
      this.target = null;
    }
  }
}
