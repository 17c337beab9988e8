/*
 * Drives the home screen, offer lists, the offer details pager, the nearby stores map, invite
 * friends, the inbox and settings under Robolectric against TestApp.server, checking both the
 * screens and the HTTP calls the app made. Before each test, System.out is swapped for a
 * PrintStream that copies every line starting with "StubServer: " into the requests list, and
 * requested and count search that list by prefix. Analytics events are read back from ShadowLog
 * under the "Localytics" tag. Tests log in through Screens.login, build activities from the
 * intents the app starts, and run the paused main looper with idle wherever a click or new intent
 * must settle. serveMoreLagers reloads the server data with extra offers so paging can be
 * exercised.
 */
package com.welmerix.bevrageapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmerix.bevrageapp.adapter.BannersPagerAdapter;
import com.welmerix.bevrageapp.adapter.OfferItemsAdapter;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.ui.activity.AccountInfoActivity;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.activity.InboxActivity;
import com.welmerix.bevrageapp.ui.activity.InboxDetailActivity;
import com.welmerix.bevrageapp.ui.activity.LogoutActivity;
import com.welmerix.bevrageapp.ui.activity.NearbyLocationsActivity;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.activity.ParseDeepLinkActivity;
import com.welmerix.bevrageapp.ui.activity.PaypalSetupActivity;
import com.welmerix.bevrageapp.ui.activity.SupportActivity;
import com.welmerix.bevrageapp.ui.fragment.CategoriesFragment;
import com.welmerix.bevrageapp.ui.fragment.InviteFriendsFragment;
import com.welmerix.bevrageapp.ui.fragment.LoadingFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsWebViewFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferListFragment;
import com.welmerix.bevrageapp.ui.fragment.PaymentsTabFragment;
import com.welmerix.bevrageapp.ui.fragment.SettingsFragment;
import com.welmerix.bevrageapp.ui.widget.BiColorCircleNavigator;
import com.welmerix.bevrageapp.ui.widget.StoreInfoView;
import com.welmerix.bevrageapp.ui.widget.TutorialView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.welmerix.bevrageapp.Screens.dialogMessage;
import static com.welmerix.bevrageapp.Screens.text;
import static com.welmerix.bevrageapp.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and offers jobs, each started from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {

    /**
     * Request lines with the "StubServer: " prefix stripped, such as "GET /api/Offers/101". The
     * list is synchronized so appends from other threads are safe, but streaming over it is not,
     * which is why requested and count lock on it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * The stream in place before the test, kept so restoreOut can put it back.
     */
    private PrintStream systemOut;

    @Before
    public void recordRequests() throws Exception {
        systemOut = System.out;
        // Autoflush is on, and every line is still passed to the real stream, so the output stays
        // visible. Only println(String) is overridden, so text written through print or
        // println(Object) is not recorded.
        System.setOut(new PrintStream(systemOut, true) {
            @Override
            public void println(String line) {
                // println accepts a null String, so the null check keeps startsWith from throwing.
                if (line != null && line.startsWith("StubServer: "))
                    requests.add(line.substring("StubServer: ".length()));
                super.println(line);
            }
        });
    }

    /**
     * Without this, the next test's recordRequests would wrap this test's stream, and this
     * instance's list would keep filling from later tests.
     */
    @After
    public void restoreOut() {
        System.setOut(systemOut);
    }

    @Test
    public void homeShellShowsPagesAndForwardsResultsBackAndIntents() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // A plain Activity serves as the launcher, so the intent built by openPage can be captured
        // and replayed into a real HomeActivity.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity.openPage(launcher, HomePage.PAYMENTS);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, Screens.awaitNextActivity(launcher)).setup();
        HomeActivity home = controller.get();
        assertTrue(page(home) instanceof PaymentsTabFragment);

        // Payments starts its child screen on the activity and gets the result back through it.
        Screens.await(() -> home.findViewById(R.id.btn_change_method) != null);
        click(home.findViewById(R.id.btn_change_method));
        ShadowActivity.IntentForResult setup = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PaypalSetupActivity.class.getName(), setup.intent.getComponent().getClassName());
        // This snapshot lets the wait at the result prove that handing back RESULT_OK caused a
        // fresh profile load. The trailing space in the prefix keeps paths such as
        // /api/Member/PromoCode from being counted.
        int profileLoads = count("GET /api/Member ");
        // The result goes to the activity, not the fragment, so the page only reloads if
        // HomeActivity passes the result on.
        shadowOf(home).receiveResult(setup.intent, Activity.RESULT_OK, new Intent());
        Screens.await(() -> count("GET /api/Member ") > profileLoads);

        // A page pushed on the back stack: Back returns to the page shown before.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("home_page", (Parcelable) HomePage.INVITE_FRIENDS)
                .putExtra("push_to_back_stack", true));
        // Runs the fragment transaction that the new intent queued, so the container holds the new
        // page.
        idle();
        assertTrue(page(home) instanceof InviteFriendsFragment);
        home.onBackPressed();
        idle();
        assertTrue(page(home) instanceof PaymentsTabFragment);

        // A subcategory opens its offer list above the offers page; Back closes it, then the app.
        HomeActivity.openCategory(launcher, "Wine", "Red");
        controller.newIntent(Screens.awaitNextActivity(launcher));
        idle();
        assertTrue(page(home) instanceof OfferListFragment);
        // The subcategory was passed as "Red", so the title shows it upper-cased.
        assertEquals("RED offers", text(home, R.id.tv_screen_title));
        home.onBackPressed();
        idle();
        assertTrue(page(home) instanceof CategoriesFragment);

        // A new intent for the page shown reaches the page, which loads its offers again.
        Screens.await(() -> offers(home).getOfferCount() > 0);
        // The "?" keeps the count to Home calls that carry a query.
        int homeLoads = count("GET /api/Home?");
        HomeActivity.open(launcher, false);
        controller.newIntent(Screens.awaitNextActivity(launcher));
        Screens.await(() -> count("GET /api/Home?") > homeLoads);
        // With only the categories page left in the container, Back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void browseOffersForMyZip() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // Forces the tutorial overlay to show, so the test can dismiss it and check that the flag
        // is cleared.
        app().userManager.setShowTutorial(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.await(() -> offers(home).getOfferCount() > 0);

        // The zip code is validated with the server before the offers are shown.
        assertTrue(requested("POST /api/ValidatePostalCode?postalCode=78701"));
        assertEquals("78701", text(home, R.id.tv_zip_code));
        assertEquals("Beer", text(home, R.id.tv_category_name));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.category_menu)).getAdapter().getItemCount());
        RecyclerView circles = (RecyclerView) home.findViewById(R.id.rv_subcategories);
        assertEquals(3, circles.getAdapter().getItemCount());
        // Subcategory icons arrive after the list, so the check waits until the first circle has a
        // drawable.
        Screens.await(() -> ((ImageView) circles.getChildAt(0).findViewById(R.id.iv_icon)).getDrawable() != null);
        assertEquals(7, offers(home).getOfferCount());
        // The offer at adapter position 1 has id 101.
        assertEquals(101, (int) offers(home).getItem(1).id);
        ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
        assertEquals(2, ((BannersPagerAdapter) banners.getAdapter()).getItemsCount());
        assertTrue(((MagicIndicator) home.findViewById(R.id.magic_indicator)).getChildAt(0) instanceof BiColorCircleNavigator);

        TutorialView tutorial = (TutorialView) home.findViewById(R.id.tutorial_view);
        Screens.await(tutorial::isVisible);
        click(home.findViewById(R.id.btn_tutorial));
        Screens.await(() -> !tutorial.isVisible());
        assertFalse(app().userManager.getShowTutorial());

        // The zip label while the category menu is open: the menus swap, with the keyboard up for the zip.
        click(home.findViewById(R.id.category_name_container));
        click(home.findViewById(R.id.zip_code_container));
        // idleFor advances the clock by 300 ms, so delayed menu-swap work also runs; idle alone
        // would run only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, home.findViewById(R.id.location_menu).getVisibility());
        assertTrue(shadowOf(home.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        // Another category from the nav bar menu.
        pickCategory(home, 1);
        Screens.await(() -> "Wine".equals(text(home, R.id.tv_category_name)) && offers(home).getOfferCount() == 2);
        assertEquals(108, (int) offers(home).getItem(1).id);
    }

    // banners
    @Test
    public void bannerTapsOpenWhatTheirTypeNames() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.await(() -> offers(home).getOfferCount() > 0);

        // Each tapBanner call clicks whichever banner the pager is scrolled to, so the pager is
        // moved between taps.
        tapBanner(home); // 9001, SK_OFFER_DETAIL of offer 101
        Intent details = Screens.awaitNextActivity(home);
        assertEquals(OfferDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent is flagged as coming from a banner.
        assertTrue(details.getBooleanExtra("banner_ad", false));
        OfferDetailsActivity pager = Robolectric.buildActivity(OfferDetailsActivity.class, details).setup().get();
        Screens.await(() -> currentPage(pager) instanceof OfferDetailsFragment);
        assertTrue(requested("GET /api/Offers/101"));

        ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
        // The jump is not smooth, so the next banner's left edge matches the pager's scroll
        // position straight away, which is the position tapBanner looks for.
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        idle();
        tapBanner(home); // 9002, SK_CATEGORY Beer;IPA
        idle();
        // A category banner opens the list on the home screen instead of starting another
        // activity.
        assertTrue(page(home) instanceof OfferListFragment);
        Screens.await(() -> offers(home).getOfferCount() == 1);
        assertEquals(106, (int) offers(home).getItem(1).id);
        home.onBackPressed();
        idle();

        // offers(home) returns null until the categories page has its view back after Back, so the
        // condition checks for null first.
        Screens.await(() -> offers(home) != null && offers(home).getOfferCount() > 0);
        pickCategory(home, 1);
        Screens.await(() -> "Wine".equals(text(home, R.id.tv_category_name)) && offers(home).getOfferCount() == 2);
        tapBanner(home); // 9003, SK_EXTERNAL_URL
        Intent url = Screens.awaitNextActivity(home);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://www.example.com/wine-guide", url.getDataString());

        pickCategory(home, 2);
        Screens.await(() -> "Spirits".equals(text(home, R.id.tv_category_name)) && offers(home).getOfferCount() == 3);
        // A share-and-earn banner swaps the home page to invite friends instead of starting an
        // activity.
        tapBanner(home); // 9004, SK_SHARE_AND_EARN
        idle();
        assertTrue(page(home) instanceof InviteFriendsFragment);
    }

    @Test
    public void subcategoryOffersArePagedAsTheListScrolls() throws Exception {
        // With 25 more lagers, the Lager list goes past the 20 offers fetched per page.
        serveMoreLagers(25);
        Screens.login("alex@example.com", "Passw0rd!");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.await(() -> offers(home).getOfferCount() > 0);

        RecyclerView subcategories = (RecyclerView) home.findViewById(R.id.rv_subcategories);
        click(subcategories.findViewHolderForAdapterPosition(0).itemView); // Lager
        idle();
        assertTrue(page(home) instanceof OfferListFragment);
        // The first request asks for skip=0&count=20, so at least 20 offers are there before the
        // scroll.
        Screens.await(() -> offers(home).getOfferCount() >= 20);
        assertTrue(requested("GET /api/Offers?postalCode=78701&category=Beer;Lager&skip=0&count=20"));

        RecyclerView list = (RecyclerView) page(home).getView().findViewById(R.id.recycler);
        // Scrolling to the last row triggers the next page. The 25 added lagers plus those already
        // in the data make 30, so the request with skip=20 brings the last 10.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.await(() -> offers(home).getOfferCount() == 30);
        assertTrue(requested("GET /api/Offers?postalCode=78701&category=Beer;Lager&skip=20&count=20"));

        // The list returns to the top so that position 1 has a view holder to click.
        list.scrollToPosition(0);
        idle();
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent details = Screens.awaitNextActivity(home);
        // The details intent carries the list's total and the subcategory, which the details pager
        // uses to fetch further pages itself.
        assertEquals(30, details.getIntExtra("offers_total_count", 0));
        assertEquals("Lager", details.getStringExtra("subcategory_name"));
    }

    @Test
    public void offerDetailsOpenFromListDeepLinkAndCategoryPages() throws Exception {
        serveMoreLagers(25);
        Screens.login("alex@example.com", "Passw0rd!");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.await(() -> offers(home).getOfferCount() > 0);

        // From a list position: the offer tapped, with its stores near the zip.
        RecyclerView list = (RecyclerView) page(home).getView().findViewById(R.id.recycler);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        OfferDetailsActivity fromList = Robolectric.buildActivity(OfferDetailsActivity.class, Screens.awaitNextActivity(home)).setup().get();
        Fragment first = currentPage(fromList);
        TextView name = (TextView) first.getView().findViewById(R.id.tv_name);
        assertEquals("Northfield Golden Lager", name.getText().toString());
        // the title reads on the offer's dark colour
        int page = ((ColorDrawable) first.getView().getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), page) >= 4.5);
        // The locations row becomes enabled only after the stores near the zip have loaded.
        Screens.await(() -> first.getView().findViewById(R.id.view_locations).isEnabled());
        assertTrue(requested("GET /api/Locations/101?postalCode=78701&radius=3.0&maxResults=20"));

        // By a deep-link id, over the home screen; custom details show in a web view.
        Intent homeStack = deepLink("com.welmerix.bevrageapp://offers/104");
        HomeActivity linked = Robolectric.buildActivity(HomeActivity.class, homeStack).setup().get();
        OfferDetailsActivity byId = Robolectric.buildActivity(OfferDetailsActivity.class, Screens.awaitNextActivity(linked)).setup().get();
        Screens.await(() -> currentPage(byId) instanceof OfferDetailsWebViewFragment);
        WebView web = (WebView) currentPage(byId).getView().findViewById(R.id.wv_details);
        // The web view loads a page on the same server, built from its base URL plus the coupon
        // path with the offer id.
        assertEquals(TestApp.server.baseUrl() + "OffersV10/CouponDetails?couponId=104", shadowOf(web).getLastLoadedUrl());

        // By category paging: a loading page at the end fetches the next page.
        Intent paged = new Intent(app(), OfferDetailsActivity.class).putExtra("offers_total_count", 30)
                .putExtra("offer_position", 15).putExtra("category_name", "Beer").putExtra("subcategory_name", "Lager");
        OfferDetailsActivity byPage = Robolectric.buildActivity(OfferDetailsActivity.class, paged).setup().get();
        ViewPager pager = (ViewPager) byPage.findViewById(R.id.offer_details_viewpager);
        // 21 pages means the first 20 offers (positions 0 to 19) plus one loading page at position
        // 20; the current item is the requested position 15.
        Screens.await(() -> pager.getAdapter().getCount() == 21 && pager.getCurrentItem() == 15);
        // instantiateItem only queues the fragment; finishUpdate commits that transaction so the
        // page gets a view.
        assertTrue(pager.getAdapter().instantiateItem(pager, 20) instanceof LoadingFragment);
        pager.getAdapter().finishUpdate(pager);
        // After moving to 19, the last loaded offer, the wait expects all 30 offers: the 10
        // fetched with skip=20 replace the loading page, and no loading page is added once the
        // total is reached.
        pager.setCurrentItem(19, false);
        Screens.await(() -> pager.getAdapter().getCount() == 30);
        pager.setCurrentItem(20, false);
        idle();
        assertTrue(currentPage(byPage) instanceof OfferDetailsFragment);
        // Unlike the list's page request, the pager's request also asks for locations.
        assertTrue(requested("GET /api/Offers?postalCode=78701&category=Beer;Lager&skip=20&count=20&queryLocations=true"));
    }

    // a failed next page offers a retry, which loads it once the server answers again
    @Test
    public void offerDetailsNextPageErrorOffersRetry() throws Exception {
        serveMoreLagers(25);
        Screens.login("alex@example.com", "Passw0rd!");
        Intent paged = new Intent(app(), OfferDetailsActivity.class).putExtra("offers_total_count", 30)
                .putExtra("offer_position", 15).putExtra("category_name", "Beer").putExtra("subcategory_name", "Lager");
        OfferDetailsActivity byPage = Robolectric.buildActivity(OfferDetailsActivity.class, paged).setup().get();
        ViewPager pager = (ViewPager) byPage.findViewById(R.id.offer_details_viewpager);
        Screens.await(() -> pager.getAdapter().getCount() == 21 && pager.getCurrentItem() == 15);

        // The port is kept so the server can come back at the address the app already uses.
        int port = URI.create(TestApp.server.baseUrl()).getPort();
        TestApp.server.stop();
        // With the server stopped, moving to the last loaded offer makes the next-page request
        // fail.
        pager.setCurrentItem(19, false);
        ArrayList<View> retry = new ArrayList<>();
        // Each poll instantiates page 20, commits it, and searches its view for the retry text.
        // findViewsWithText adds matching views to retry, so the loop ends once a retry button
        // exists.
        Screens.await(() -> {
            Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 20);
            pager.getAdapter().finishUpdate(pager);
            if (last.getView() != null)
                last.getView().findViewsWithText(retry, app().getString(R.string.retry), View.FIND_VIEWS_WITH_TEXT);
            return !retry.isEmpty();
        });
        // The failure added no pages: still 20 offers plus the loading or error page.
        assertEquals(21, pager.getAdapter().getCount());

        TestApp.server.start(port);
        // The test logs in again against the restarted server before clicking retry.
        Screens.login("alex@example.com", "Passw0rd!");
        click(retry.get(0));
        Screens.await(() -> pager.getAdapter().getCount() == 30);
    }

    @Test
    public void offerDetailsReportMissingOffersAndStoresOutOfReach() throws Exception {
        Screens.login("jamie@example.com", "Cheers123");
        OfferDetailsActivity unknown = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent(app(), OfferDetailsActivity.class).putExtra("offer_id", 999)).setup().get();
        // An offer id the server can't find leaves the empty view with the not-found message.
        Screens.await(() -> app().getString(R.string.offer_details_offer_not_found).equals(text(unknown, R.id.tv_empty_text)));

        // No store near jamie's zip (94103) sells offer 102, so its locations row stays off.
        OfferDetailsActivity noStores = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent(app(), OfferDetailsActivity.class).putExtra("offer_id", 102)).setup().get();
        // The prefix omits radius and maxResults, so any locations request for 102 at that zip
        // matches.
        Screens.await(() -> requested("GET /api/Locations/102?postalCode=94103"));
        // Lets the empty locations response reach the page before its row is checked.
        idle();
        assertFalse(currentPage(noStores).getView().findViewById(R.id.view_locations).isEnabled());
    }

    @Test
    public void nearbyStoresShowOnTheMapAndGiveDirections() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        NearbyLocationsActivity nearby = Robolectric.buildActivity(NearbyLocationsActivity.class,
                new Intent(app(), NearbyLocationsActivity.class).putExtra("offer_id", 101)).setup().get();
        // The wait covers both the request and the progress view being gone, so the first stores
        // have loaded before the map is touched.
        Screens.await(() -> requested("GET /api/Locations/101?postalCode=78701&radius=3.0&maxResults=20")
                && nearby.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Blocks until getMapAsync has handed over the map, so the projection below can be used.
        GoogleMap map = map(nearby);
        View mapView = ((SupportMapFragment) nearby.getSupportFragmentManager().findFragmentById(R.id.map)).getView();

        // The user drags the map: stores are asked for around its new centre.
        drag(mapView, 100, 100, 40, 60);
        Screens.await(() -> requested("GET /api/Locations/101?latitude="));

        // Tapping a store's marker shows it; its directions button opens the map app.
        android.graphics.Point p = map.getProjection().toScreenLocation(new LatLng(30.2686, -97.7426));
        tap(mapView, p.x, p.y - 10);
        StoreInfoView info = (StoreInfoView) nearby.findViewById(R.id.store_info);
        // texts collects every TextView inside the info view, so the store name can sit at any
        // depth.
        assertTrue(texts(info).contains("Congress Ave Market"));
        click(findButton(info));
        Intent directions = Screens.awaitNextActivity(nearby);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The directions intent's data must carry the store's latitude; on failure the assertion
        // message shows the full string.
        assertTrue(directions.getDataString(), directions.getDataString().contains("30.2686"));
    }

    @Test
    public void inviteFriendsSharesTheReferralAndChangesThePromoCode() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        HomeActivity home = homePage(HomePage.INVITE_FRIENDS);
        // The description carries the member's referral code, and it is also the text that gets
        // shared.
        Screens.await(() -> text(home, R.id.tv_description_2).startsWith("Share your code ALEXBREW"));

        click(home.findViewById(R.id.btn_share));
        Intent chooser = Screens.awaitNextActivity(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must be exactly the description shown on the page.
        assertEquals(text(home, R.id.tv_description_2), send.getStringExtra(Intent.EXTRA_TEXT));

        changePromoCode(home, "CHEERS22");
        Screens.await(() -> "CHEERS22".equals(app().userManager.getPromoCode()));
        // Request lines end with "-> " and the response status, so this matches only an accepted
        // change.
        assertTrue(requested("POST /api/Member/PromoCode -> 200"));
    }

    @Test
    public void promoCodeChangeReportsInvalidTakenAndLimitReached() throws Exception {
        Screens.login("sam@example.com", "Sam12345");
        HomeActivity home = homePage(HomePage.INVITE_FRIENDS);
        Screens.await(() -> text(home, R.id.tv_description_2).startsWith("Share your code"));

        // The same message is expected for a rejected code (400) and a taken code (409).
        String invalid = app().getString(R.string.invite_friends_invalid_code);
        changePromoCode(home, "AB1"); // too short for the server: 400
        Screens.await(() -> invalid.equals(dialogMessage()));
        // Each dialog is dismissed so the next step starts without a dialog open.
        ShadowDialog.getLatestDialog().dismiss();
        changePromoCode(home, "WELCOME5"); // another member's code: 409
        // The 409 message equals the 400 one, so the condition also needs the 409 request;
        // otherwise it could pass on the first answer alone.
        Screens.await(() -> requested("POST /api/Member/PromoCode -> 409") && invalid.equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
        changePromoCode(home, "SAMNEW22"); // sam used up his changes: 423
        Screens.await(() -> app().getString(R.string.invite_friends_change_code_limit_exceeded).equals(dialogMessage()));
        // None of the three failed changes touched the stored promo code.
        assertEquals("SAMSAVES", app().userManager.getPromoCode());
    }

    @Test
    public void sharingAnOfferReportsTheChosenApp() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        OfferDetailsActivity details = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent(app(), OfferDetailsActivity.class).putExtra("offer_id", 101)).setup().get();
        Screens.await(() -> currentPage(details) instanceof OfferDetailsFragment);
        click(currentPage(details).getView().findViewById(R.id.share_offer));

        Intent chooser = Screens.awaitNextActivity(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link ends with the offer id and the member's promo code joined to that id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/offers/101/ALEXBREW-101"));

        // The chooser reports the app the user picked (the sender's key as API 35 names it).
        IntentSender sender = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        sender.sendIntent(app(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity")), null, null);
        Screens.await(() -> !events("Shared Offer").isEmpty());
        // The picked messaging component is reported as Method=SMS; on failure the assertion shows
        // the event text.
        assertTrue(events("Shared Offer").get(0), events("Shared Offer").get(0).contains("Method=SMS"));
        assertTrue(events("Shared Offer").get(0).contains("CouponID=101"));
    }

    @Test
    public void inboxMarksCampaignsReadAndOpensCreatives() throws Exception {
        // Campaign 2 points to this empty temp file as its creative, so the detail screen has a
        // real file URL to load.
        File creative = File.createTempFile("creative", ".html");
        File inbox = File.createTempFile("inbox", ".json");
        Files.write(inbox.toPath(), ("[{\"id\":1,\"title\":\"Welcome\",\"summary\":\"Hi\"},"
                + "{\"id\":2,\"title\":\"Summer deals\",\"summary\":\"New offers\",\"creativeUrl\":\"file://"
                + creative.getAbsolutePath() + "\"}]").getBytes(StandardCharsets.UTF_8));
        // The inbox file's path is published as a system property before login and before any
        // screen is built.
        System.setProperty("localytics.inbox", inbox.getAbsolutePath());
        Screens.login("alex@example.com", "Passw0rd!");

        // The home toolbar counts the unread campaigns and opens the inbox.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View indicator = home.get().findViewById(R.id.notifications_indicator);
        // Both campaigns start unread; the count is read from the indicator's unreadCount field.
        Screens.await(() -> unread(indicator) == 2);
        assertTrue(indicator.isShown());
        click(indicator);
        Intent open = Screens.awaitNextActivity(home.get());
        InboxActivity activity = Robolectric.buildActivity(InboxActivity.class, open).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_inbox);
        Screens.await(() -> list.getAdapter().getCount() == 2);
        // Campaign 1 has no creativeUrl, so clicking it marks it read and starts nothing.
        shadowOf(list).performItemClick(0);
        assertTrue(((com.localytics.android.InboxCampaign) list.getAdapter().getItem(0)).isRead());
        assertNothingStarted(activity);

        shadowOf(list).performItemClick(1);
        Intent detail = Screens.awaitNextActivity(activity);
        assertEquals(InboxDetailActivity.class.getName(), detail.getComponent().getClassName());
        InboxDetailActivity shown = Robolectric.buildActivity(InboxDetailActivity.class, detail).setup().get();
        // The fragment in the detail screen's container has a WebView as its view.
        WebView web = (WebView) shown.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("file://" + creative.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());

        // Back on the home screen, the campaigns read are no longer counted.
        home.pause().resume();
        Screens.await(() -> unread(indicator) == 0);
    }

    @Test
    public void settingsLeadToAccountSupportAndLogOut() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // The account settings link shows the settings page and also starts the account info
        // screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, deepLink("com.welmerix.bevrageapp://settings/account")).setup().get();
        assertTrue(page(home) instanceof SettingsFragment);
        assertEquals(AccountInfoActivity.class.getName(), Screens.awaitNextActivity(home).getComponent().getClassName());

        HomeActivity support = Robolectric.buildActivity(HomeActivity.class, deepLink("com.welmerix.bevrageapp://settings/support")).setup().get();
        assertEquals(SupportActivity.class.getName(), Screens.awaitNextActivity(support).getComponent().getClassName());

        RecyclerView actions = (RecyclerView) page(home).getView().findViewById(R.id.recycler);
        // The three settings rows open account info, support and logout, in that order.
        assertEquals(3, actions.getAdapter().getItemCount());
        click(actions.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(AccountInfoActivity.class.getName(), Screens.awaitNextActivity(home).getComponent().getClassName());
        click(actions.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(SupportActivity.class.getName(), Screens.awaitNextActivity(home).getComponent().getClassName());
        click(actions.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(LogoutActivity.class.getName(), Screens.awaitNextActivity(home).getComponent().getClassName());
    }

    @Test
    public void offerImpressionsAfterAScrollAreOnlyForOffersSeenLongEnough() throws Exception {
        HomeActivity home = homeWith32Offers();
        RecyclerView list = (RecyclerView) page(home).getView().findViewById(R.id.recycler);

        // The user scrolls down to the end without stopping.
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 40);
            idle();
        }
        // Three seconds of clock time lets any delayed impression work run before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertImpressionsOnlyForOffersOnScreen(home, list);
    }

    // a fling's jump starts no impression for the offers flown past
    @Test
    public void offerImpressionsAfterAFlingSkipTheOffersFlownPast() throws Exception {
        HomeActivity home = homeWith32Offers();
        RecyclerView list = (RecyclerView) page(home).getView().findViewById(R.id.recycler);

        // A single scroll of three list heights skips the offers in between without laying them
        // out.
        list.scrollBy(0, list.getHeight() * 3);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertImpressionsOnlyForOffersOnScreen(home, list);
    }

    // ---- helpers ----

    /** Alex's home screen, its list laid out with 25 more lagers than the stand-in data has. */
    private static HomeActivity homeWith32Offers() throws Exception {
        serveMoreLagers(25);
        Screens.login("alex@example.com", "Passw0rd!");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.await(() -> offers(home).getOfferCount() == 32);
        // Runs any pending layout so the list has its rows before the test scrolls.
        idle();
        return home;
    }

    /**
     * Collects a "CouponID=<id>" entry for each visible position that holds an offer. Every "Offer
     * Impression" event must contain one of those entries and "Offer Type=Regular", and there must
     * be at least one event.
     */
    private static void assertImpressionsOnlyForOffersOnScreen(HomeActivity home, RecyclerView list) {
        android.support.v7.widget.LinearLayoutManager manager = (android.support.v7.widget.LinearLayoutManager) list.getLayoutManager();
        List<String> seen = new ArrayList<>();
        for (int pos = manager.findFirstVisibleItemPosition(); pos <= manager.findLastVisibleItemPosition(); pos++) {
            // getItem can return null for a position, and such positions are skipped.
            if (offers(home).getItem(pos) != null)
                seen.add("CouponID=" + offers(home).getItem(pos).id);
        }
        List<String> impressions = events("Offer Impression");
        assertFalse(impressions.isEmpty());
        for (String event : impressions) {
            assertTrue(event + " not in " + seen, seen.stream().anyMatch(event::contains));
            assertTrue(event, event.contains("Offer Type=Regular"));
        }
    }

    private static WelmerixApp app() {
        return (WelmerixApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the indicator's private unreadCount field through reflection; the generic return is
     * unboxed to int.
     */
    private static int unread(View notificationsIndicator) {
        return ReflectionHelpers.getField(notificationsIndicator, "unreadCount");
    }

    /**
     * Runs the main looper's tasks that are already due without moving the clock; idleFor is used
     * where delayed work must run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the given page the way other screens do: the intent from openPage is captured from a
     * launcher and used to build HomeActivity.
     */
    private static HomeActivity homePage(HomePage page) throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity.openPage(launcher, page);
        return Robolectric.buildActivity(HomeActivity.class, Screens.awaitNextActivity(launcher)).setup().get();
    }

    /** Opens the link the way the system does and returns the intent it starts. */
    private static Intent deepLink(String link) throws InterruptedException {
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return Screens.awaitNextActivity(parser);
    }

    /**
     * The fragment currently in the home container; the page classes checked by the tests sit
     * there.
     */
    private static Fragment page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns null when there is no page or the page has no view yet, so await conditions can test
     * for null. It assumes the page has a RecyclerView with id recycler whose adapter is an
     * OfferItemsAdapter.
     */
    private static OfferItemsAdapter offers(HomeActivity home) {
        Fragment page = page(home);
        if (page == null || page.getView() == null)
            return null;
        return (OfferItemsAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler)).getAdapter();
    }

    /**
     * Gets the fragment for the pager's current item. finishUpdate commits the transaction that
     * instantiateItem may have queued. Null is returned for an empty adapter or a fragment without
     * a view, so await conditions keep polling.
     */
    private static Fragment currentPage(OfferDetailsActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.offer_details_viewpager);
        if (pager.getAdapter().getCount() == 0)
            return null;
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        return fragment.getView() == null ? null : fragment;
    }

    /**
     * Opens the category menu from the nav bar, then clicks the row at position; each click is
     * idled so the menu and page can update.
     */
    private static void pickCategory(HomeActivity home, int position) {
        click(home.findViewById(R.id.category_name_container));
        idle();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.category_menu);
        click(menu.findViewHolderForAdapterPosition(position).itemView);
        idle();
    }

    /**
     * ViewPager lays its pages side by side, so the page whose left edge equals the pager's scroll
     * X is the one on screen. Fails when none lines up, for example during a smooth scroll.
     */
    private static void tapBanner(HomeActivity home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no banner shown");
    }

    /**
     * The same action button is clicked before and after the code is typed, and the looper is
     * idled so the request goes out.
     */
    private static void changePromoCode(HomeActivity home, String code) {
        click(home.findViewById(R.id.btn_action_code));
        ((EditText) home.findViewById(R.id.et_code)).setText(code);
        click(home.findViewById(R.id.btn_action_code));
        idle();
    }

    private static void assertNothingStarted(Activity activity) {
        // peekNextStartedActivity does not take the intent off the queue, so it only checks that
        // none was started.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    private static GoogleMap map(NearbyLocationsActivity activity) throws InterruptedException {
        // The AtomicReference carries the map out of the getMapAsync callback to the waiting test.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        Screens.await(() -> map.get() != null);
        return map.get();
    }

    /**
     * Down and up at the same point, 50 ms apart, sharing down time t so they read as one gesture.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Five moves divide the distance evenly, 20 ms apart; for example, dx 40 moves x by 8 per
     * step, from 108 to 140, and the up event comes at 120 ms at the end point.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /**
     * Depth-first: the view's own text comes first, then its children's texts in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /**
     * Only direct children are searched, and the first ImageButton wins.
     */
    private static View findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.widget.ImageButton)
                return group.getChildAt(i);
        }
        throw new AssertionError("no button");
    }

    /**
     * Prefix match on the recorded lines, so a query string can be left partly off.
     */
    private boolean requested(String prefix) {
        synchronized (requests) {
            return requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    /**
     * Counts matches by prefix; the tests snapshot this before an action and wait for it to rise.
     */
    private int count(String prefix) {
        synchronized (requests) {
            return (int) requests.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }

    /**
     * Keeps the messages under the "Localytics" tag that start with event and the quoted name, in
     * log order.
     */
    private static List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Localytics")) {
            if (item.msg.startsWith("event \"" + name + "\""))
                events.add(item.msg);
        }
        return events;
    }

    /** Restarts the stand-in server on its port with `extra` more Lager offers (Beer) in the data. */
    private static void serveMoreLagers(int extra) throws Exception {
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server-data.json")).getAsJsonObject();
        JsonArray offers = data.getAsJsonArray("offers");
        // The template is kept as a string and parsed again for each copy, so every added offer is
        // a separate object instead of one object added many times and changed on each pass.
        String lager = offers.get(1).toString();
        for (int i = 0; i < extra; i++) {
            JsonObject offer = new JsonParser().parse(lager).getAsJsonObject();
            offer.addProperty("id", 200 + i);
            offer.addProperty("productName", "Lager " + i);
            offer.addProperty("displayPriority", 100 + i);
            offers.add(offer);
        }
        Screens.serve(data);
    }
}
