/*
 * Runs the bottom-bar navigation and routes intents and results to the page fragment in the
 * container. Every static starter builds its intent through createIntent, so a running instance
 * receives it in onNewIntent. handleIntent then decides whether to switch pages, open a category,
 * or pass the intent to the current page. Apart from restoring saved state, showPage is the only
 * place that sets currentPage and grows pageHistory, and onBackPressed uses that history only
 * after the page fragment and the fragment back stack have had their turn. On each resume it
 * restarts sync when saved-offer changes are pending and refreshes the inbox count.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.fragment.CategoriesFragment;
import com.welmerix.bevrageapp.ui.fragment.HomeFragment;
import com.welmerix.bevrageapp.ui.fragment.InviteFriendsFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferListFragment;
import com.welmerix.bevrageapp.ui.fragment.PaymentsTabFragment;
import com.welmerix.bevrageapp.ui.fragment.SavedOffersFragment;
import com.welmerix.bevrageapp.ui.fragment.SettingsFragment;
import com.welmerix.bevrageapp.util.CrashlyticsUtils;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.UserPrefs;
import com.localytics.android.InboxCampaign;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The home screen: one HomeFragment page per bottom bar tab in the container. An offer list
 * opened from the offers page goes on the fragment back stack above the categories.
 *
 * Intent extras: "home_page" selects a page; with "push_to_back_stack" the page shown before is
 * kept, so Back returns to it; "top_intent" is started on top once the page is set, so Back from
 * it lands on the home screen. openCategory adds a category (and subcategory) for the offers page.
 */
public class HomeActivity extends ToolbarActivity implements HomeFragment.BottomBarCallback,
        HomeFragment.PageCallback {

    private static final String EXTRA_HOME_PAGE = "home_page";
    private static final String EXTRA_PUSH_TO_BACK_STACK = "push_to_back_stack";
    private static final String EXTRA_TOP_INTENT = "top_intent";
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_SUBCATEGORY = "subcategory";

    /**
     * Bundle keys for currentPage and pageHistory, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_PAGE = "page";
    private static final String STATE_PAGE_HISTORY = "page_history";

    /**
     * In milliseconds; the bar and its overlay share it so they move together.
     */
    private static final int BOTTOM_BAR_ANIMATION_DURATION = 250;

    @Inject
    AnalyticsService analyticsService;

    @Inject
    SavedOffersRepository savedOffers;

    private ViewGroup bottomBar;
    private View bottomBarOverlay;

    /**
     * Null only until the first handleIntent; updatePageViews reads its ordinal and would throw on
     * null.
     */
    private HomePage currentPage;
    /**
     * Pages to return to on Back, newest last. Example: a page shown with pushToBackStack while
     * SETTINGS is current gives [SETTINGS], and Back then recreates SETTINGS and empties the list.
     * Non-adjacent repeats are allowed.
     */
    private ArrayList<HomePage> pageHistory = new ArrayList<>();
    /**
     * Lives from onResume to onPause, so each resume runs one count query.
     */
    private Subscription unsyncedSubscription;

    /**
     * Carries no page, so a fresh instance shows OFFERS and a running one passes the intent to its
     * current page.
     */
    public static void open(Context context, boolean pushToBackStack) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_PUSH_TO_BACK_STACK, pushToBackStack);
        context.startActivity(intent);
    }

    public static void openPage(Context context, HomePage page) {
        Intent intent = createIntent(context);
        // The cast selects the Parcelable overload of putExtra, matching the getParcelableExtra
        // read in handleIntent.
        intent.putExtra(EXTRA_HOME_PAGE, (Parcelable) page);
        context.startActivity(intent);
    }

    /**
     * @param subcategory empty to show the category itself
     */
    public static void openCategory(Context context, String category, String subcategory) {
        Intent intent = createIntent(context);
        // A null category is sent as empty, so handleIntent still takes the category path while
        // showCategory skips saving it.
        intent.putExtra(EXTRA_CATEGORY, category == null ? "" : category);
        intent.putExtra(EXTRA_SUBCATEGORY, subcategory);
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP finishes activities above an existing HomeActivity, and SINGLE_TOP hands that
        // instance the intent through onNewIntent instead of creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setupBottomBar();
        toolbar.setNotificationsIndicatorEnabled(true);
        toolbar.setNotificationsIndicatorClickListener(v -> startActivity(new Intent(this, InboxActivity.class)));

        // Only a first launch acts on the intent; a recreated activity does not replay its extras,
        // such as the top intent.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            // The fragment manager restores the pages itself.
            currentPage = savedInstanceState.getParcelable(STATE_PAGE);
            pageHistory = savedInstanceState.getParcelableArrayList(STATE_PAGE_HISTORY);
            // A first launch always reaches showPage through handleIntent, so the restored page is
            // set before its ordinal is read here.
            updatePageViews();
        }
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    private void setupBottomBar() {
        bottomBar = (ViewGroup) findViewById(R.id.bottom_bar);
        bottomBarOverlay = findViewById(R.id.bottom_bar_overlay);
        // The tabs are the bar's children, in HomePage order.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            // Child i maps to HomePage.values()[i], so a bar with more children than pages would
            // throw here. Each lambda captures its own page.
            HomePage page = HomePage.values()[i];
            bottomBar.getChildAt(i).setOnClickListener(v -> selectPage(page));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent points later getIntent calls at the newest one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        HomePage page = intent.getParcelableExtra(EXTRA_HOME_PAGE);
        boolean pushToBackStack = intent.getBooleanExtra(EXTRA_PUSH_TO_BACK_STACK, false);
        String category = intent.getStringExtra(EXTRA_CATEGORY);

        // A category wins over a page extra. A page is switched when none is shown yet or a
        // different one is asked for. Otherwise, for example OFFERS requested while OFFERS shows
        // or no page given, the current fragment handles the intent itself.
        if (category != null) {
            showCategory(category, intent.getStringExtra(EXTRA_SUBCATEGORY), pushToBackStack);
        } else if (currentPage == null || (page != null && page != currentPage)) {
            HomePage newPage = page == null ? HomePage.OFFERS : page;
            showPage(newPage, createPage(newPage), pushToBackStack);
        } else {
            HomeFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onNewIntent(intent);
            }
        }

        Intent topIntent = intent.getParcelableExtra(EXTRA_TOP_INTENT);
        if (topIntent != null) {
            startActivity(topIntent);
        }
    }

    private void showCategory(String category, String subcategory, boolean pushToBackStack) {
        // Saved first, so the category is picked even if the offers page has not loaded yet.
        if (!category.isEmpty()) {
            UserPrefs.saveCategory(category);
        }
        // With no subcategory and the categories page already current, the category is selected in
        // place, with no new fragment and no history entry.
        HomeFragment current = getCurrentFragment();
        if (TextUtils.isEmpty(subcategory) && current instanceof CategoriesFragment) {
            ((CategoriesFragment) current).onDeepLinkCategorySelected(category);
            return;
        }

        // Otherwise a new categories page replaces whatever is shown, which also clears any
        // stacked offer list.
        showPage(HomePage.OFFERS, CategoriesFragment.newInstance(category), pushToBackStack);
        if (!TextUtils.isEmpty(subcategory)) {
            // The commit in showPage is asynchronous. Running it now makes the new categories page
            // current, so openOfferList notifies it and stacks the list above it.
            getSupportFragmentManager().executePendingTransactions();
            // The offer list replaces these with the server's categories on its first load.
            Category selected = new Category();
            selected.name = category;
            Subcategory sub = new Subcategory();
            sub.name = subcategory;
            openOfferList(Collections.singletonList(selected), sub, null);
        }
    }

    /**
     * OFFERS and any page without its own case get the categories page with no preselected
     * category.
     */
    private HomeFragment createPage(HomePage page) {
        switch (page) {
            case SAVED_OFFERS:
                return SavedOffersFragment.newInstance();
            case PAYMENTS:
                return PaymentsTabFragment.newInstance();
            case INVITE_FRIENDS:
                return InviteFriendsFragment.newInstance();
            case SETTINGS:
                return SettingsFragment.newInstance();
            default:
                return CategoriesFragment.newInstance(null);
        }
    }

    private void showPage(HomePage page, HomeFragment fragment, boolean pushToBackStack) {
        HomeFragment old = getCurrentFragment();
        if (old != null) {
            old.onFragmentChanged();
        }
        // History grows only on a push to a different page; on the first show currentPage is null
        // and nothing is recorded.
        if (pushToBackStack && currentPage != null && currentPage != page) {
            pageHistory.add(currentPage);
        }
        currentPage = page;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops any offer list synchronously so the replace acts on the base page, and Back after a
        // page switch never returns to an offer list from the old page.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        // Chrome left by the old page is reset: action button removed, overlay hidden, bar slid
        // back into view.
        removeActionButton();
        hideOverlay();
        onShowBottomBar();
        updatePageViews();
        analyticsService.pageSelected(page);
    }

    private void updatePageViews() {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            // Tabs are matched to pages by child index, as in setupBottomBar; unselected tabs are
            // dimmed to half opacity.
            boolean selected = i == currentPage.ordinal();
            bottomBar.getChildAt(i).setSelected(selected);
            bottomBar.getChildAt(i).setAlpha(selected ? 1f : 0.5f);
        }
        if (currentPage == HomePage.OFFERS) {
            toolbar.showTitleLogo();
        } else {
            setScreenTitle(getString(getPageTitle(currentPage)));
        }
    }

    @StringRes
    private static int getPageTitle(HomePage page) {
        switch (page) {
            case SAVED_OFFERS:
                return R.string.home_tab_saved_offers;
            case PAYMENTS:
                return R.string.home_tab_payments;
            case INVITE_FRIENDS:
                return R.string.home_tab_invite_friends;
            case SETTINGS:
                return R.string.home_tab_settings;
            default:
                return R.string.home_tab_offers;
        }
    }

    private HomeFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Null when the container is empty or holds a fragment that is not a HomeFragment, so
        // callers null-check.
        return fragment instanceof HomeFragment ? (HomeFragment) fragment : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved offer changes that did not reach the server yet are sent again.
        unsyncedSubscription = Rx.async(savedOffers.unsyncedCount())
                .subscribe(count -> {
                    // Errors from the count only go to the crash log and leave sync untouched.
                    if (count > 0) {
                        SyncService.startSync(this);
                    }
                }, CrashlyticsUtils::log);
        refreshUnreadCount();
    }

    /** Shows the number of unread inbox campaigns, loading while they load. */
    private void refreshUnreadCount() {
        toolbar.setNotificationsIndicatorLoading(true);
        Localytics.refreshInboxCampaigns(campaigns -> {
            // Counts campaigns not yet read; for example, three campaigns with one read give 2.
            int unread = 0;
            for (InboxCampaign campaign : campaigns) {
                if (!campaign.isRead()) {
                    unread++;
                }
            }
            toolbar.setNotificationsIndicatorLoading(false);
            toolbar.setNotificationsIndicatorUnreadCount(unread);
        });
    }

    /** The action button takes the inbox indicator's place at the toolbar's end while it shows. */
    @Override
    public void setActionButton(@StringRes int label, View.OnClickListener clickListener) {
        super.setActionButton(label, clickListener);
        toolbar.setNotificationsIndicatorEnabled(false);
    }

    @Override
    public void removeActionButton() {
        super.removeActionButton();
        // showPage calls this, so the indicator comes back on every page switch.
        toolbar.setNotificationsIndicatorEnabled(true);
    }

    @Override
    protected void onPause() {
        // Unsubscribed before super, so a late count result is not delivered after pause.
        Rx.unsubscribe(unsyncedSubscription);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PAGE, currentPage);
        outState.putParcelableArrayList(STATE_PAGE_HISTORY, pageHistory);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        HomeFragment fragment = getCurrentFragment();
        // The page fragment sees each touch first; if it returns true, the event is not dispatched
        // to the views.
        return (fragment != null && fragment.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by a fragment itself carry its index in the upper bits and were
        // delivered by super. The others were started on this activity (by child fragments of a
        // page, the auth blocker, or the location settings check) and belong to the current page.
        if ((requestCode >> 16) == 0) {
            HomeFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        HomeFragment fragment = getCurrentFragment();
        // Back order: the page fragment, then the fragment back stack holding the offer list, then
        // page history, then the default action.
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The offer list closes back to the categories.
            if (fragment != null) {
                fragment.onFragmentChanged();
            }
            // The pop is asynchronous; updatePageViews only refreshes tab state and title, since
            // currentPage does not change.
            fragmentManager.popBackStack();
            updatePageViews();
        } else if (!pageHistory.isEmpty()) {
            HomePage previous = pageHistory.remove(pageHistory.size() - 1);
            // Shown with no push, so returning never adds the page back to history.
            showPage(previous, createPage(previous), false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void selectPage(HomePage homePage) {
        // Tapping the current tab does nothing, keeping its state and any open offer list.
        if (homePage != currentPage) {
            showPage(homePage, createPage(homePage), false);
        }
    }

    @Override
    public void openOfferList(List<Category> selectedCategories, Subcategory subcategory, ZipCode zipCode) {
        HomeFragment current = getCurrentFragment();
        // An offer list already shown is updated in place, so repeated calls add no back-stack
        // entries.
        if (current instanceof OfferListFragment) {
            ((OfferListFragment) current).updateCategories(selectedCategories, subcategory);
        } else {
            if (current != null) {
                current.onFragmentChanged();
            }
            // The only back-stack entry this activity adds; showPage and Back pop it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, OfferListFragment.newInstance(selectedCategories, subcategory, zipCode))
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public View getBottomBar() {
        return bottomBar;
    }

    @Override
    public void onShowBottomBar() {
        animateBottomBar(0, null);
    }

    @Override
    public void onHideBottomBar(Animator.AnimatorListener animatorListener) {
        // Sliding down by the bar's current height moves it fully off screen; 0 in onShowBottomBar
        // brings it back.
        animateBottomBar(bottomBar.getHeight(), animatorListener);
    }

    private void animateBottomBar(float translationY, Animator.AnimatorListener listener) {
        // The listener is set every time, since the animator keeps it for later animations.
        bottomBar.animate()
                .translationY(translationY)
                .setDuration(BOTTOM_BAR_ANIMATION_DURATION)
                .setListener(listener)
                .start();
        // The overlay moves with the bar but gets no listener, so the callback fires once, from
        // the bar's animation.
        bottomBarOverlay.animate()
                .translationY(translationY)
                .setDuration(BOTTOM_BAR_ANIMATION_DURATION)
                .start();
    }

    @Override
    public void showOverlay() {
        bottomBarOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlay() {
        // GONE rather than INVISIBLE; every showPage hides it.
        bottomBarOverlay.setVisibility(View.GONE);
    }
}
