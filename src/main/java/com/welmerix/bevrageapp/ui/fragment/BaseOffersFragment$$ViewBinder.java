/*
 * Binds BaseOffersFragment's view fields to views found in a layout source, wires its two button
 * click handlers, and clears all of it again on unbind. bind creates an InnerUnbinder, and its
 * constructor does every lookup at once. Each lookup is required, so a missing id or a wrong view
 * type fails during binding rather than later. The unbinder keeps the target and the two clickable
 * views so that unbind can null every field and detach both listeners. unbind may run only once
 * per binding.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.AutoScrollViewPager;
import com.welmerix.bevrageapp.ui.widget.NavBar;
import com.kennyc.view.MultiStateView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseOffersFragment$$ViewBinder<T extends BaseOffersFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The caller must keep the returned Unbinder, because it is the only handle that can later
        // release the fragment's view references and click listeners.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends BaseOffersFragment> implements Unbinder {
        protected T target;

        /**
         * Holds the R.id.btn_error view so unbind can still remove its click listener after the
         * target's btnRetry field has been nulled.
         */
        private View view2131689706;

        /**
         * Holds the R.id.btn_empty view so unbind can remove its click listener in the same way.
         */
        private View view2131689704;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.multiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
            target.navigationContainer = finder.findRequiredView(source, R.id.navigation_container, "field 'navigationContainer'");
            target.recycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
            target.navBar = finder.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavBar.class);
            target.tvEmptyText = finder.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
            target.containerEmptyState = finder.findRequiredView(source, R.id.container_empty_state, "field 'containerEmptyState'");
            target.tvEmptyTitle = finder.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
            target.tvErrorText = finder.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
            // The button is found once as a plain View and reused for both the typed field and the
            // listener, so the field and the click target are the same object.
            view = finder.findRequiredView(source, R.id.btn_error, "field 'btnRetry' and method 'onRetryClick'");
            target.btnRetry = finder.castView(view, R.id.btn_error, "field 'btnRetry'");
            view2131689706 = view;
            // Clicks reach doClick, which calls the fragment's package-private handler. The
            // anonymous listener captures target, so the view keeps the fragment reachable until
            // unbind removes the listener.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onRetryClick();
                }
            });
            view = finder.findRequiredView(source, R.id.btn_empty, "field 'btnChangeLocation' and method 'onChangeLocationClick'");
            target.btnChangeLocation = finder.castView(view, R.id.btn_empty, "field 'btnChangeLocation'");
            view2131689704 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onChangeLocationClick();
                }
            });
            target.overlayView = finder.findRequiredView(source, R.id.overlay_view, "field 'overlayView'");
            target.bannersViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'bannersViewPager'", AutoScrollViewPager.class);
            target.bannerPagerIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'bannerPagerIndicator'", MagicIndicator.class);
            target.carouselView = finder.findRequiredView(source, R.id.lay_carousel, "field 'carouselView'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of passing
            // silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.multiStateView = null;
            target.navigationContainer = null;
            target.recycler = null;
            target.navBar = null;
            target.tvEmptyText = null;
            target.containerEmptyState = null;
            target.tvEmptyTitle = null;
            target.tvErrorText = null;
            target.btnRetry = null;
            target.btnChangeLocation = null;
            target.overlayView = null;
            target.bannersViewPager = null;
            target.bannerPagerIndicator = null;
            target.carouselView = null;

            // Listeners are removed as well as the references dropped, so the retained button
            // views no longer call into a fragment whose fields are null.
            view2131689706.setOnClickListener(null);
            view2131689706 = null;
            view2131689704.setOnClickListener(null);
            view2131689704 = null;

            this.target = null;
        }
    }
}
