/*
 * Routes an incoming deep-link URI to a screen of the app and then closes itself. onCreate injects
 * dependencies and settles the login state: a real token, or else an anonymous browse-mode login.
 * It rewrites the URI into a "//first-segment/rest" string with normalizeLink and tests that
 * string against every entry of the ordered table in HandlerHolder. A matching entry's handler
 * runs unless the entry requires age confirmation and the user has neither a token nor browse-mode
 * login; in that case authentication starts with the original URI. Without URI data, the splash
 * screen opens instead.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.util.DeepLinkUtils;
import com.welmerix.bevrageapp.util.ShareFlowFactory;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.util.UserPrefs;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ParseDeepLinkActivity extends AppCompatActivity {

    private static final String TAG = "ParseDeepLinkActivity";

    /**
     * The table lives in a nested class, so it is built when getUrls is first called. Entries
     * built without a third argument require age confirmation. The category groups accept letters,
     * digits, whitespace and "&"; for example "//home/Beer/Lager" reaches subcategory with groups
     * "Beer" and "Lager".
     */
    static final class HandlerHolder {
        private static Url[] urls = {
                new Url("^//home/?$", ParseDeepLinkActivity::home),
                new Url("^//home/([a-zA-Z0-9\\s&]+)/?$", ParseDeepLinkActivity::category),
                new Url("^//home/([a-zA-Z0-9\\s&]+)/([a-zA-Z0-9\\s&]+)/?$", ParseDeepLinkActivity::subcategory),
                new Url("^//inbox/?$", ParseDeepLinkActivity::inbox),
                new Url("^//offers/(\\d+)/?$", ParseDeepLinkActivity::offer),
                new Url("^//offers/(\\d+)/(\\w+)/?$", ParseDeepLinkActivity::offer),
                new Url("^//payments/?$", ParseDeepLinkActivity::payments),
                new Url("^//payments/paymentmethod/?$", ParseDeepLinkActivity::settingsPayment),
                new Url("^//promo/(\\w+)/?$", ParseDeepLinkActivity::promo, false),
                new Url("^//promo/?$", ParseDeepLinkActivity::promo, false),
                new Url("^//saved-offers/?$", ParseDeepLinkActivity::savedOffers),
                new Url("^//share/?$", ParseDeepLinkActivity::share),
                new Url("^//share-chooser/?$", ParseDeepLinkActivity::shareChooser),
                new Url("^//settings/?$", ParseDeepLinkActivity::settings),
                new Url("^//settings/account/?$", ParseDeepLinkActivity::settingsAccount, false),
                new Url("^//settings/support/?$", ParseDeepLinkActivity::settingsSupport, false),
                new Url("^//terms\\.html/?$", ParseDeepLinkActivity::terms, false)
        };

        private HandlerHolder() {
        }

        /**
         * Returns the shared array itself, not a copy.
         */
        static Url[] getUrls() {
            return urls;
        }
    }

    @Inject UserManager userManager;

    /**
     * Computed only when no token exists, so it stays false for users with a token. Read by
     * isAgeConfirmed and subSettingsPage.
     */
    private boolean browseModeLogin;

    @Inject ShareFlowFactory shareFlowFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WelmerixApp.getAppComponent(this)
                .plus(new ActivityModule(this))
                .inject(this);

        Intent intent = getIntent();

        if (intent != null && intent.getData() != null) {
            // Only users without a token get their anonymous-login flag adjusted here.
            if (!userManager.checkToken()) {
                if (intent.getBooleanExtra("browse_mode_login", false)) {
                    userManager.setAnonLogin(true);
                } else {
                    // Finds the task whose top activity is this class and reads its activity
                    // count. If getRunningTasks throws SecurityException, the count stays 0, so
                    // the anonymous login is cleared.
                    ActivityManager mngr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    int numActivities = 0;
                    try {
                        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);
                        for (ActivityManager.RunningTaskInfo t : taskList) {
                            if (t.topActivity.getClassName().equalsIgnoreCase(getClass().getName())) {
                                numActivities = t.numActivities;
                            }
                        }
                    } catch (SecurityException ignored) {
                    }
                    // Opened as the only activity of its task: drop any earlier anonymous login
                    if (numActivities <= 1) {
                        userManager.setAnonLogin(false);
                    }
                }
                browseModeLogin = userManager.checkAnonLogin();
            }

            // Hands this activity to the AppsFlyer SDK's deep-link reporting before any routing
            // happens.
            AppsFlyerLib.getInstance().sendDeepLinkData(this);

            String url = normalizeLink(intent.getData());
            // Removes every "/qa/" segment. For example "//qa/offers/12" becomes "//offers/12", so
            // the same patterns serve both forms.
            if (url.contains("/qa/")) {
                url = url.replace("/qa/", "/");
            }

            Log.v(TAG, "DEEPLINK -filtered URL: " + url);

            // The loop does not stop at the first match, so every entry that matches runs its
            // handler. A URL matching no entry only reaches finish().
            for (Url entry : HandlerHolder.getUrls()) {
                Matcher m = entry.matcher(url);
                if (m.matches()) {
                    if (entry.isAgeConfirmationRequired()) {
                        if (isAgeConfirmed()) {
                            entry.handler.handleLink(this, m);
                        } else {
                            // The original URI is passed on so authentication can lead back to the
                            // same link.
                            AuthActivity.startAuthFromDeepLink(this, getIntent().getData());
                        }
                    } else {
                        entry.handler.handleLink(this, m);
                    }
                }
            }
            // Handlers have already started their target activity, so this router leaves the back
            // stack.
            finish();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    /**
     * Both link shapes end up in the same form. For a web host, "/offers/12" becomes
     * "//offers/12". For any other host such as "offers" with path "/12", the result is
     * "//offers/12" too.
     */
    private String normalizeLink(Uri data) {
        String host = data.getHost();

        if (host.equalsIgnoreCase(getString(R.string.deep_link_host_web)) ||
                host.equalsIgnoreCase(getString(R.string.deep_link_host_web_www))) {
            return "/" + data.getPath();
        }

        return "//" + data.getHost() + data.getPath();
    }

    /**
     * A token counts as confirmation by itself; browseModeLogin matters only for users without
     * one.
     */
    private boolean isAgeConfirmed() {
        return userManager.checkToken() || browseModeLogin;
    }

    private void home(Matcher m) {
        HomeActivity.openCategory(this, UserPrefs.getCategory(), "");
    }

    private void category(Matcher m) {
        String category = m.group(1);
        HomeActivity.openCategory(this, category, "");
    }

    private void subcategory(Matcher m) {
        String category = m.group(1);
        String subcategory = m.group(2);
        HomeActivity.openCategory(this, category, subcategory);
    }

    private void inbox(Matcher m) {
        Intent intent = new Intent(this, InboxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * groupCount depends on the pattern, not on the text matched. "//offers/12" gives 1, so the
     * share code is empty; "//offers/12/abc" gives 2, so "abc" is passed on.
     */
    private void offer(Matcher m) {
        int offerId = Integer.parseInt(m.group(1));
        if (m.groupCount() > 1) {
            startOffer(offerId, m.group(2));
        } else {
            startOffer(offerId, "");
        }
    }

    private void payments(Matcher m) {
        HomeActivity.openPage(this, HomePage.PAYMENTS);
    }

    /**
     * The first promo pattern has one group, which is always non-null because "\w+" must match.
     * The second has none, so code stays null and nothing is saved. Promo entries skip age
     * confirmation because this method chooses home or sign-up itself.
     */
    private void promo(Matcher m) {
        String code = null;
        if (m.groupCount() > 0) {
            code = m.group(1);
        }
        if (code != null) {
            DeepLinkUtils.savePromoCode(code);
        }
        if (userManager.checkToken()) {
            HomeActivity.open(this, false);
        } else {
            AuthActivity.startAuthFromSignUp(this);
        }
    }

    private void share(Matcher m) {
        HomeActivity.openPage(this, HomePage.INVITE_FRIENDS);
    }

    private void shareChooser(Matcher m) {
        shareFlowFactory.shareApplication(this);
    }

    private void settings(Matcher m) {
        HomeActivity.openPage(this, HomePage.SETTINGS);
    }

    private void settingsAccount(Matcher m) {
        subSettingsPage(AccountInfoActivity.class);
    }

    private void settingsPayment(Matcher m) {
        HomeActivity.openPage(this, HomePage.PAYMENTS);
    }

    private void settingsSupport(Matcher m) {
        subSettingsPage(SupportActivity.class);
    }

    /**
     * A user with a token gets the page stacked above the settings page. A browse-mode user only
     * reaches home. Anyone else is sent to authentication with the original URI.
     */
    private void subSettingsPage(Class<?> cls) {
        if (userManager.checkToken()) {
            startHomeStack(new Intent(this, cls), HomePage.SETTINGS);
        } else if (browseModeLogin) {
            HomeActivity.open(this, false);
        } else {
            AuthActivity.startAuthFromDeepLink(this, getIntent().getData());
        }
    }

    private void savedOffers(Matcher m) {
        HomeActivity.openPage(this, HomePage.SAVED_OFFERS);
    }

    private void terms(Matcher m) {
        UIUtils.openSupportPage(this, UIUtils.SupportPage.TERMS);
    }

    /**
     * The share code is stored under its offer id only when non-empty. The details screen then
     * opens above the offers page.
     */
    private void startOffer(int offerId, String shareCode) {
        if (!TextUtils.isEmpty(shareCode)) {
            DeepLinkUtils.saveShareCode(offerId, shareCode);
        }

        Intent offerIntent = new Intent(this, OfferDetailsActivity.class);
        offerIntent.putExtra("offer_id", offerId);
        startHomeStack(offerIntent, HomePage.OFFERS);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing HomeActivity in the task are
     * cleared. HomeActivity receives the page and the intent to show on top. The Parcelable cast
     * selects the matching putExtra overload.
     */
    private void startHomeStack(Intent topIntent, HomePage page) {
        Intent home = new Intent(this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.putExtra("push_to_back_stack", true);
        home.putExtra("home_page", (Parcelable) page);
        home.putExtra("top_intent", topIntent);
        startActivity(home);
    }

    /**
     * The first parameter receives the activity, which lets the static table refer to this class's
     * private instance methods as unbound method references.
     */
    interface DeepLinkHandler {
        void handleLink(ParseDeepLinkActivity activity, Matcher matcher);
    }

    /**
     * Each pattern is compiled once when the table is built. The caller uses matches(), so the
     * whole normalized string must fit the pattern.
     */
    private static final class Url {
        private DeepLinkHandler handler;
        private Pattern pattern;
        private boolean ageConfirmationRequired;

        Url(String pattern, DeepLinkHandler handler) {
            this(pattern, handler, true);
        }

        Url(String pattern, DeepLinkHandler handler, boolean ageConfirmationRequired) {
            this.handler = handler;
            this.pattern = Pattern.compile(pattern);
            this.ageConfirmationRequired = ageConfirmationRequired;
        }

        Matcher matcher(String s) {
            return pattern.matcher(s);
        }

        boolean isAgeConfirmationRequired() {
            return ageConfirmationRequired;
        }
    }
}
