/*
 * Binds RedemptionCompleteActivity's description text and three buttons after the toolbar binder
 * has run. The InnerUnbinder constructor finds each required view. It stores the description text
 * and share button in the activity's fields and attaches debouncing listeners that call share,
 * uber and browse. unbind lets the parent unbind first, then nulls both fields and removes all
 * three listeners through the view references it saved.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;

public class RedemptionCompleteActivity$$ViewBinder<T extends RedemptionCompleteActivity> extends ToolbarActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends RedemptionCompleteActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * These fields keep the three clickable views so unbind can remove their listeners; the
         * uber and browse views are held nowhere else.
         */
        private View view2131689661;
        private View view2131689662;
        private View view2131689663;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.tvSavedDescription = finder.findRequiredViewAsType(source, R.id.tv_saved_description, "field 'tvSavedDescription'", TextView.class);
            View view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'share'");
            target.btnShare = (TextView) finder.castView(view, R.id.btn_share, "field 'btnShare'");
            view2131689661 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.share();
                }
            });
            // btn_uber and btn_browse are bound only to methods, so no activity field is assigned
            // for them.
            view = finder.findRequiredView(source, R.id.btn_uber, "method 'uber'");
            view2131689662 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.uber();
                }
            });
            view = finder.findRequiredView(source, R.id.btn_browse, "method 'browse'");
            view2131689663 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.browse();
                }
            });
        }

        @Override
        public void unbind() {
            // Kept in a local so the activity's fields can still be cleared after the parent's
            // unbind.
            T target = this.target;
            super.unbind();
            target.tvSavedDescription = null;
            target.btnShare = null;

            view2131689661.setOnClickListener(null);
            view2131689661 = null;
            view2131689662.setOnClickListener(null);
            view2131689662 = null;
            view2131689663.setOnClickListener(null);
            view2131689663 = null;
        }
    }
}
