/*
 * Connects BeverageIndustryInfoFragment to its inflated layout. bind creates an InnerUnbinder
 * whose constructor looks up each required view by id, stores it in the matching fragment field,
 * and attaches listeners that forward editor actions and clicks to the fragment's methods. The
 * unbinder keeps the target and every view that got a listener, so unbind can null the fields and
 * detach the listeners. A missing view or one of the wrong type makes the Finder lookups throw
 * while binding.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.ui.widget.PopupEditText;

public class BeverageIndustryInfoFragment$$ViewBinder<T extends com.welmerix.bevrageapp.ui.fragment.BeverageIndustryInfoFragment>
        implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the fragment until unbind and keeps each view that got a listener, so unbind can
     * detach it later.
     */
    protected static class InnerUnbinder<T extends com.welmerix.bevrageapp.ui.fragment.BeverageIndustryInfoFragment>
            implements Unbinder {
        protected T target;

        /**
         * Establishment field, kept for removing its editor-action listener.
         */
        private View view2131689808;

        /**
         * Favorite-drink field, kept for removing its editor-action listener.
         */
        private View view2131689810;

        /**
         * Save button; the fragment has no field for it, so this is its only reference.
         */
        private View view2131689624;

        /**
         * Skip view; like the save button, it is referenced only here.
         */
        private View view2131689744;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.etFirstName = finder.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
            target.etLastName = finder.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
            // Looked up once as a plain View because it serves both the field and the listener;
            // castView then checks it against the field's type.
            view = finder.findRequiredView(source, R.id.et_establishment, "field 'etEstablishment' and method 'establishmentActionButtonPressed'");
            target.etEstablishment = finder.castView(view, R.id.et_establishment, "field 'etEstablishment'");
            view2131689808 = view;
            ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                    // Only the action id is forwarded; the returned boolean tells the keyboard
                    // whether the action was consumed.
                    return target.establishmentActionButtonPressed(p1);
                }
            });
            view = finder.findRequiredView(source, R.id.et_favorite_drink, "field 'etFavoriteDrink' and method 'favoriteDrinkDonePressed'");
            target.etFavoriteDrink = finder.castView(view, R.id.et_favorite_drink, "field 'etFavoriteDrink'");
            view2131689810 = view;
            ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                    return target.favoriteDrinkDonePressed(p1);
                }
            });
            target.etIndustry = finder.findRequiredViewAsType(source, R.id.et_industry, "field 'etIndustry'", PopupEditText.class);
            target.toolbar = finder.findRequiredViewAsType(source, R.id.bev_toolbar, "field 'toolbar'", BevToolbar.class);
            view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
            view2131689624 = view;
            // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the
            // main thread, so a fast double tap on save calls onSaveClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSaveClick();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_skip, "method 'onSkipClick'");
            view2131689744 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSkipClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind may run only once; afterwards target is null and a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Fields are nulled, then listeners are removed from the kept views, and target is
            // dropped last; the listeners capture target, so removing them releases the fragment.
            target.etFirstName = null;
            target.etLastName = null;
            target.etEstablishment = null;
            target.etFavoriteDrink = null;
            target.etIndustry = null;
            target.toolbar = null;

            ((TextView) view2131689808).setOnEditorActionListener(null);
            view2131689808 = null;
            ((TextView) view2131689810).setOnEditorActionListener(null);
            view2131689810 = null;
            view2131689624.setOnClickListener(null);
            view2131689624 = null;
            view2131689744.setOnClickListener(null);
            view2131689744 = null;

            this.target = null;
        }
    }
}
