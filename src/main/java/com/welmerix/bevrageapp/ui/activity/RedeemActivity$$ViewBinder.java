/*
 * Binds RedeemActivity's layout views and click handlers on top of what the toolbar binder already
 * binds. The InnerUnbinder constructor does all of the binding work. It looks up each required
 * view in the source, stores it in the matching target field, and attaches a debouncing click
 * listener that calls the matching activity method. unbind runs the parent's unbind first, then
 * nulls the target's fields and detaches every listener. Each view that got a listener is also
 * kept in a private field so unbind can still reach it, including btn_action, which has no field
 * on the activity.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;

/**
 * bind only builds the InnerUnbinder; the lookups and listener wiring happen inside its
 * constructor.
 */
public class RedeemActivity$$ViewBinder<T extends RedeemActivity> extends ToolbarActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends RedeemActivity> extends ToolbarActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * These four fields keep the views that carry click listeners, so unbind can clear the
         * listeners without looking the views up again.
         */
        private View view2131689656;
        private View view2131689659;
        private View view2131689658;
        private View view2131689671;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The parent constructor binds the toolbar-level views first; the fields below are
            // specific to this screen.
            super(target, finder, source);

            target.rootLayout = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
            target.btnLayout = finder.findRequiredView(source, R.id.lay_buttons, "field 'btnLayout'");
            target.layPreview = finder.findRequiredView(source, R.id.lay_preview, "field 'layPreview'");
            // The description string names the field and method bound to this view and is used in
            // the finder's error if the view is absent; one view serves both the field and the
            // previewClicked handler.
            View view = finder.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'previewClicked'");
            target.ivPreview = (ImageView) finder.castView(view, R.id.iv_preview, "field 'ivPreview'");
            view2131689656 = view;
            // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick
            // succession, so a double tap calls the activity method once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.previewClicked();
                }
            });
            target.tvPreviewCount = finder.findRequiredViewAsType(source, R.id.tv_preview_count, "field 'tvPreviewCount'", TextView.class);
            target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
            view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
            target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
            view2131689659 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.submit();
                }
            });
            view = finder.findRequiredView(source, R.id.btn_shutter, "field 'btnShutter' and method 'btnShutterPressed'");
            target.btnShutter = (ImageButton) finder.castView(view, R.id.btn_shutter, "field 'btnShutter'");
            view2131689658 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.btnShutterPressed();
                }
            });
            // btn_action is bound only to a method with no activity field, so view2131689671 is
            // the only reference to it that unbind can use.
            view = finder.findRequiredView(source, R.id.btn_action, "method 'flashButtonClicked'");
            view2131689671 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.flashButtonClicked();
                }
            });
        }

        @Override
        public void unbind() {
            // Kept in a local so the fields can still be cleared on the same activity after
            // super.unbind runs.
            T target = this.target;
            super.unbind();
            target.rootLayout = null;
            target.btnLayout = null;
            target.layPreview = null;
            target.ivPreview = null;
            target.tvPreviewCount = null;
            target.toolbar = null;
            target.btnSubmit = null;
            target.btnShutter = null;

            // Removing the listeners stops the views from calling back into the activity; unbind
            // is meant to run once, because a second call would reach these fields after they were
            // set to null.
            view2131689656.setOnClickListener(null);
            view2131689656 = null;
            view2131689659.setOnClickListener(null);
            view2131689659 = null;
            view2131689658.setOnClickListener(null);
            view2131689658 = null;
            view2131689671.setOnClickListener(null);
            view2131689671 = null;
        }
    }
}
