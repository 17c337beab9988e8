/*
 * Builds and shows a dialog in one call: simple message dialogs, progress dialogs and item-list
 * option dialogs. Overloads fill in default strings, icon and cancel behaviour, then narrow down
 * to one full-parameter method for each kind. Every show path checks the context with
 * isInvalidContext and returns null instead of showing. hide and setOnDismissListener accept that
 * null, so a show result can be passed to them directly.
 */
package com.welmerix.bevrageapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.RedemptionOption;
import com.welmerix.bevrageapp.ui.dialog.CommonDialog;

import java.util.Collections;
import java.util.List;

public class Dialogs {

    /**
     * The null argument resolves to the String overload, because an int parameter cannot take
     * null, so CommonDialog gets a null message and the info icon.
     */
    public static CommonDialog showSimpleDialog(Context context) {
        return showSimpleDialog(context, null);
    }

    @Nullable
    public static CommonDialog showSimpleDialog(Context context, @StringRes int messageResId) {
        return showSimpleDialog(context, messageResId, R.drawable.ic_dialog_info);
    }

    public static CommonDialog showSimpleDialog(Context context, String message) {
        return showSimpleDialog(context, message, R.drawable.ic_dialog_info);
    }

    @Nullable
    public static CommonDialog showSimpleDialog(Context context, @StringRes int messageResId, @DrawableRes int iconResId) {
        // The check comes before getString because resolving the resource needs a usable context;
        // the String overload checks again.
        if (isInvalidContext(context)) return null;

        return showSimpleDialog(context, context.getString(messageResId), iconResId);
    }

    /**
     * The dialog is shown at once and returned so the caller can dismiss it later; the result is
     * null only when the context is invalid.
     */
    public static CommonDialog showSimpleDialog(Context context, String message, @DrawableRes int iconResId) {
        if (isInvalidContext(context)) return null;

        CommonDialog dialog = new CommonDialog(context, message, iconResId);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, R.string.progress_title_default, R.string.progress_content_default);
    }

    /**
     * Unlike the other short overloads, this one lets the caller choose whether the dialog can be
     * cancelled; no button is added because the listener is null.
     */
    public static ProgressDialog showProgressDialog(Context context, boolean cancelable) {
        return isInvalidContext(context) ? null : showProgressDialog(context,
                context.getString(R.string.progress_title_default),
                context.getString(R.string.progress_content_default),
                null,
                cancelable);
    }

    @Nullable
    public static ProgressDialog showProgressDialog(Context context, @StringRes int title) {
        return showProgressDialog(context, title, R.string.progress_content_default);
    }

    @Nullable
    public static ProgressDialog showProgressDialog(Context context, @StringRes int title, @StringRes int content) {
        return isInvalidContext(context) ? null : showProgressDialog(context,
                context.getString(title),
                context.getString(content));
    }

    @Nullable
    public static ProgressDialog showProgressDialog(Context context, String title, String content) {
        return showProgressDialog(context, title, content, null);
    }

    @Nullable
    public static ProgressDialog showProgressDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        return showProgressDialog(context, title, content, listener, false);
    }

    @Nullable
    public static ProgressDialog showProgressDialog(Context context, String title, String content, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (isInvalidContext(context)) return null;

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setCancelable(cancelable);
        dialog.setProgress(0);

        // The negative cancel button is added only when a listener is given, and that listener
        // receives BUTTON_NEGATIVE as which.
        if (listener != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), listener);
        }

        dialog.show();
        return dialog;
    }

    /**
     * Returns null without showing anything when the context is invalid or the offer has no
     * redemption options, so this method never shows an empty list.
     */
    @Nullable
    public static Dialog showRedemptionOptions(Context context, OfferData offer, OptionSelectedListener<RedemptionOption> listener) {

        if (isInvalidContext(context)
                || offer.redemptionOptions == null
                || offer.redemptionOptions.size() <= 0) {
            return null;
        }

        // Sorts the offer's own list in place by ascending displayPriority; the tapped option is
        // read back from this same sorted list, so rows and options stay matched.
        Collections.sort(offer.redemptionOptions,
                (e1, e2) -> e1.displayPriority.compareTo(e2.displayPriority));

        String offerName = offer.getProduct();
        if (Utils.isEmpty(offerName)) {
            offerName = offer.brand;
        }

        String title = context.getString(R.string.redeem_options_dialog_title, offerName);

        return showOptionDialog(context, title, offer.redemptionOptions, option -> {
            return context.getString(R.string.redeem_options_dialog_item_pattern,
                    option.quantityText, option.rebateText);
        }, listener);
    }

    public static Dialog showOptionDialog(
            Context context,
            String title,
            List<String> options,
            OptionSelectedListener<String> listener) {

        return showOptionDialog(context, title, options, option -> option, listener);
    }

    /**
     * Each entity is turned into its label once, before the dialog opens. A tap on row which maps
     * back to entities.get(which), so the list must keep its order and size while the dialog is
     * open. Returns null for an invalid context.
     */
    public static <T> Dialog showOptionDialog(
            Context context,
            String title,
            List<T> entities,
            ToStringTransformer<T> transformer,
            OptionSelectedListener<T> listener) {

        if (isInvalidContext(context)) return null;

        String[] items = new String[entities.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = transformer.entityToString(entities.get(i));
        }

        // The bold span runs from 0 to the title's length, e.g. 0 to 12 for a 12-character title,
        // covering the whole title.
        SpannableString titleSpannable = new SpannableString(title);
        titleSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleSpannable)
                .setItems(items, (dialog, which) -> {
                    // A null listener is allowed; tapping a row then only closes the dialog.
                    if (listener != null) {
                        listener.onOptionSelected(entities.get(which));
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public interface OptionSelectedListener<T> {
        void onOptionSelected(T option);
    }

    public interface ToStringTransformer<T> {
        String entityToString(T entity);
    }

    /**
     * Accepts the null that a show method returns when nothing was shown.
     */
    public static void hide(Dialog d) {
        if (d != null) d.dismiss();
    }

    /**
     * For the show methods' result, which is null when no dialog was shown because the screen is
     * finishing; then there is nothing to listen to.
     */
    public static void setOnDismissListener(Dialog d, DialogInterface.OnDismissListener listener) {
        if (d != null) d.setOnDismissListener(listener);
    }

    /**
     * Only an Activity is checked for finishing or destroyed; any other non-null context, such as
     * the application context, counts as valid.
     */
    private static boolean isInvalidContext(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing() || act.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
