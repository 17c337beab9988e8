/*
 * Stateless UI helpers: showing and hiding the soft keyboard, text-field setup, fades and
 * visibility or overlap checks, snackbars with a settings action, and starting screens. It also
 * includes launcher shortcuts that open deep-link routes. Most helpers that start outside
 * activities go through startActivitySafely, which adds NEW_TASK for non-activity contexts and
 * ignores a missing handler. SupportPage supplies the url, title and fallback asset that
 * openSupportPage passes to WebViewActivity as extras.
 */
package com.welmerix.bevrageapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.ui.activity.ParseDeepLinkActivity;
import com.welmerix.bevrageapp.ui.activity.WebViewActivity;
import com.welmerix.bevrageapp.ui.dialog.CommonDialog;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UIUtils {

    /**
     * Support pages: fetched from the server (path relative to the API base url), with a bundled
     * asset as the fallback.
     */
    public enum SupportPage {
        /**
         * Each entry holds a server path, a title string resource and a bundled asset uri, in that
         * order.
         */
        FAQ("Support/Faq", R.string.support_faq, "file:///android_asset/FAQ.html"),
        POLICY("Support/Privacy", R.string.support_policy, "file:///android_asset/Privacy.html"),
        TERMS("Support/Terms", R.string.support_terms, "file:///android_asset/Terms.html");

        final String url;
        final int titleRes;
        final String asset;

        SupportPage(String url, int titleRes, String asset) {
            this.url = url;
            this.titleRes = titleRes;
            this.asset = asset;
        }
    }

    private static final long TEXT_ANIMATION_DELAY_MS = 300;
    private static final long FADE_DURATION_MS = 250;

    /** Shortcut ids; the authorized ones are removed at logout. */
    private static final String SHORTCUT_OFFERS = "offers";
    /**
     * The same id strings are used to install and to remove a shortcut, so installing again under
     * an id replaces that shortcut.
     */
    private static final String SHORTCUT_SAVED_OFFERS = "saved_offers";
    private static final String SHORTCUT_PAYMENTS = "payments";
    private static final String SHORTCUT_INVITE = "invite";

    /* Keyboard */

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view still supplies a window token for
        // hideSoftInputFromWindow.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the whole window the view belongs to, not just the view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Focus must be on the field before showSoftInput, or the input method has no target.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than opens, so a second call hides the keyboard again.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /* Text fields */

    public static void setTextWithCursorAtEnd(EditText editText, String text) {
        editText.setText(text);
        // A selection at the text length puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Sets the text once a closing dialog has finished animating, then moves focus to next (when
     * given).
     */
    public static void setTextAfterAnimation(TextView view, String text, View next) {
        // Runs on the view's message queue after TEXT_ANIMATION_DELAY_MS. The EditText branch also
        // moves the cursor to the end.
        view.postDelayed(() -> {
            if (view instanceof EditText) {
                setTextWithCursorAtEnd((EditText) view, text);
            } else {
                view.setText(text);
            }
            if (next != null) {
                next.requestFocus();
            }
        }, TEXT_ANIMATION_DELAY_MS);
    }

    public static void allowUpperCaseOnly(EditText editText, int maxLength) {
        // Replaces every filter already on the field. Text is upper-cased, then cut to maxLength
        // characters.
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)});
    }

    public static String formatMoney(BigDecimal amount) {
        // Always US dollars whatever the device locale; null shows as zero. Example: 1234.5 →
        // "$1,234.50".
        return NumberFormat.getCurrencyInstance(Locale.US).format(amount == null ? BigDecimal.ZERO : amount);
    }

    /* Views */

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Circle size that fits three and a half subcategories across the screen.
     */
    public static double calculateSubcategoryCircleSize(Context context) {
        int offset = context.getResources().getDimensionPixelOffset(R.dimen.subcategory_item_offset);
        // Four offsets are taken off the width, and the rest is split into 3.5 circles. Example:
        // 1080 px wide, offset 20 → (1080 − 80) / 3.5 ≈ 285.7 px.
        return (getScreenWidth(context) - offset * 4) / 3.5d;
    }

    public static void fadeViewIn(View view) {
        // Cancels a running fade-out, so its end action does not hide the view halfway through
        // this fade-in.
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            // Only a hidden view starts from transparent; a visible one fades up from its current
            // alpha.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        // Clears any listener left on the view's shared animator from earlier use.
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).setListener(null).start();
    }

    public static void fadeViewOut(View view) {
        view.animate().cancel();
        // The view stays laid out during the fade and becomes GONE only when the animation ends.
        view.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    /**
     * Percent (0..100) of the view's area that is on screen and not under any obscuring view.
     */
    public static int getVisiblePercent(View view, View... obscuringViews) {
        // The full layout size is the denominator, so clipping by a parent or the screen lowers
        // the percentage.
        int area = view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        // Zero when the view has no size, is not shown, or has no part on screen.
        if (area <= 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        int visibleArea = visible.width() * visible.height();
        if (obscuringViews != null) {
            for (View obscuring : obscuringViews) {
                Rect cover = new Rect();
                if (obscuring != null && obscuring.isShown() && obscuring.getGlobalVisibleRect(cover)
                        && cover.intersect(visible)) {
                    // Overlapping obscuring views are each subtracted in full, which can push the
                    // total below zero.
                    visibleArea -= cover.width() * cover.height();
                }
            }
        }
        // Integer division truncates. Example: area 10000 with 7499 px uncovered gives 74; a
        // negative total gives 0.
        return Math.max(0, visibleArea * 100 / area);
    }

    public static boolean viewsOverlapping(View first, View second) {
        // INVISIBLE and GONE both count as not overlapping.
        if (first.getVisibility() != View.VISIBLE || second.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationOnScreen(a);
        second.getLocationOnScreen(b);
        // Both rects are in screen coordinates. Rect.intersects needs a real overlap, so views
        // that only share an edge do not count.
        return Rect.intersects(new Rect(a[0], a[1], a[0] + first.getWidth(), a[1] + first.getHeight()),
                new Rect(b[0], b[1], b[0] + second.getWidth(), b[1] + second.getHeight()));
    }

    /* Snackbars */

    public static void showSnack(Activity activity, @StringRes int message) {
        if (activity != null) {
            // Anchored to the activity's content root; a null activity shows nothing.
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Returned so the caller can dismiss it; duration is the caller's choice.
     */
    public static Snackbar showSnackCameraPermissionDenied(Activity activity, View anchor, int duration) {
        Snackbar snackbar = Snackbar.make(anchor, R.string.permission_camera_rationale, duration)
                .setAction(R.string.snack_action_settings, v -> openAppSettings(activity));
        snackbar.show();
        return snackbar;
    }

    public static void showSnackLocationPermissionDenied(Context context, View anchor) {
        Snackbar.make(anchor, R.string.snack_location_permission_denied, Snackbar.LENGTH_LONG)
                .setAction(R.string.snack_action_settings, v -> openAppSettings(context))
                .show();
    }

    public static void showSnackGpsDisabled(Context context, View anchor) {
        Snackbar.make(anchor, R.string.snack_gps_disabled, Snackbar.LENGTH_LONG)
                .setAction(R.string.snack_action_settings,
                        v -> startActivitySafely(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();
    }

    /* Navigation */

    public static void openUrl(Context context, String url) {
        // When no app handles the url, nothing happens.
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openSupportPage(Context context, SupportPage page) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // WebViewActivity must read these same extra keys. external_url is false, so the url is
        // relative to the server.
        intent.putExtra("url", page.url);
        intent.putExtra("title", context.getString(page.titleRes));
        intent.putExtra("external_url", false);
        intent.putExtra("asset", page.asset);
        context.startActivity(intent);
    }

    /**
     * Tells a guest that the action needs an account; the positive button opens sign-up.
     */
    public static void showSignUpDialog(Activity activity, @StringRes int message, @StringRes int negativeLabel) {
        // When the dialog is not shown, no buttons are attached.
        CommonDialog dialog = Dialogs.showSimpleDialog(activity, message);
        if (dialog == null) {
            return;
        }
        // The dialog is dismissed before the sign-up screen starts.
        dialog.setPositiveButton(R.string.sign_up_dialog_positive, v -> {
            dialog.dismiss();
            AuthActivity.startAuthFromSignUp(activity);
        });
        dialog.setNegativeButton(negativeLabel, v -> dialog.dismiss());
    }

    /**
     * Apps other than browsers that handle the url; empty when only browsers (or nothing) do.
     */
    public static List<Intent> getTargetIntents(Context context, String url) {
        PackageManager pm = context.getPackageManager();
        Set<String> browsers = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)) {
            browsers.add(info.activityInfo.packageName);
        }
        List<Intent> intents = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0)) {
            String packageName = info.activityInfo.packageName;
            // This app's own package is also left out, so the list holds only other non-browser
            // apps.
            if (!browsers.contains(packageName) && !packageName.equals(context.getPackageName())) {
                // Each intent is pinned to one package, so it opens that app directly.
                intents.add(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName));
            }
        }
        return intents;
    }

    /* Launcher shortcuts (API 25+), opened through the deep-link routes */

    public static void installPermanentShortcuts(Context context) {
        // N_MR1 is API 25, the first release with ShortcutManager; older devices get no shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            addShortcuts(context, Arrays.asList(
                    buildShortcut(context, SHORTCUT_OFFERS, R.string.shortcut_offers, "home"),
                    buildShortcut(context, SHORTCUT_SAVED_OFFERS, R.string.shortcut_saved_offers, "saved-offers")));
        }
    }

    public static void installAuthorizedShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            addShortcuts(context, Arrays.asList(
                    buildShortcut(context, SHORTCUT_PAYMENTS, R.string.shortcut_payments, "payments"),
                    buildShortcut(context, SHORTCUT_INVITE, R.string.shortcut_invite, "share")));
        }
    }

    public static void removeAuthorizedShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null) {
                // Only the two authorized ids are removed; the permanent shortcuts stay.
                manager.removeDynamicShortcuts(Arrays.asList(SHORTCUT_PAYMENTS, SHORTCUT_INVITE));
            }
        }
    }

    private static void addShortcuts(Context context, List<ShortcutInfo> shortcuts) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager != null) {
            manager.addDynamicShortcuts(shortcuts);
        }
    }

    private static ShortcutInfo buildShortcut(Context context, String id, @StringRes int label, String route) {
        // The uri scheme is this app's package name followed by the route, e.g.
        // "<package>://home". setClass pins it to ParseDeepLinkActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getPackageName() + "://" + route))
                .setClass(context, ParseDeepLinkActivity.class);
        return new ShortcutInfo.Builder(context, id)
                .setShortLabel(context.getString(label))
                .setIntent(intent)
                .build();
    }

    private static void openAppSettings(Context context) {
        // A "package:" uri with this app's name opens its own details page, where permissions can
        // be changed.
        startActivitySafely(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    private static void startActivitySafely(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no app handles the intent, the exception is swallowed and the user sees
            // nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
