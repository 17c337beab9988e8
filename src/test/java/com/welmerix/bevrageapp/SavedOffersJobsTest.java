/*
 * Robolectric tests of saved offers: saving and unsaving from the details page, the saved list in
 * HomeActivity, and selecting saved offers to redeem. They also cover SyncService reconciling the
 * local store with the member's cart on the server. Saving or unsaving can queue a SyncService
 * start; runStartedSyncs runs each queued start to completion, so every sync happens at a point
 * the test chooses. The server cart is then read, or changed as by a second device, through http
 * with the member's auth header. Offers are saved through SavedOffersRepository with short pauses,
 * because the list orders them by save time.
 */
package com.welmerix.bevrageapp;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.activity.ScanActivity;
import com.welmerix.bevrageapp.ui.activity.SplashActivity;
import com.welmerix.bevrageapp.ui.fragment.SavedOffersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h900dp qualifier gives every test a 900dp-tall screen. rows and row only see rows the
 * RecyclerView has laid out as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class SavedOffersJobsTest {

    @Test
    public void savingOnDetailsPageReachesServerCartAndUnsavingRemovesIt() throws Exception {
        WelmerixApp app = login("alex@example.com", "Passw0rd!");
        Activity details = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent(app, OfferDetailsActivity.class).putExtra("offer_id", 106)).setup().get();
        // the page has loaded once its store search has answered
        Screens.await(() -> details.findViewById(R.id.progress_location) != null
                && !details.findViewById(R.id.progress_location).isShown());
        Button save = (Button) details.findViewById(R.id.save_offer);

        save.performClick();
        // Saving runs asynchronously: the button comes back enabled with its label flipped once it
        // is done.
        Screens.await(() -> save.isEnabled() && save.getText().toString().equals("Unsave offer"));
        runStartedSyncs();
        assertEquals(Arrays.asList(101, 105, 106), serverCart(app));

        save.performClick();
        Screens.await(() -> save.isEnabled() && save.getText().toString().equals("Save offer"));
        runStartedSyncs();
        assertEquals(Arrays.asList(101, 105), serverCart(app));
    }

    @Test
    public void savedListShowsNewestFirstSwipesAwayAndHandsSelectionToRedeem() throws Exception {
        WelmerixApp app = login("jamie@example.com", "Cheers123");
        ActivityController<HomeActivity> home = openSavedOffers(app);
        Screens.await(() -> home.get().findViewById(R.id.saved_offers_empty_view_container).isShown());

        save(app, 110);
        save(app, 103);
        save(app, 108);
        // Pause and resume make the list reload, so saves made through the repository show up.
        home.pause().resume();
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.recycler);
        awaitRows(list, "Bars & Restaurants", "Granite Peak Bourbon", "Stores", "Vista Hills Cabernet", "Lakeside Helles");

        swipeLeft(list, row(list, "Vista Hills Cabernet"));
        // The Stores title stays because Lakeside Helles still belongs to that section.
        awaitRows(list, "Bars & Restaurants", "Granite Peak Bourbon", "Stores", "Lakeside Helles");

        row(list, "Granite Peak Bourbon").findViewById(R.id.click_area).performClick();
        row(list, "Lakeside Helles").findViewById(R.id.click_area).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // This class registers no camera on its own, and Redeem needs one to reach the scanner.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        home.get().findViewById(R.id.btn_redeem).performClick();
        Intent redeem = Screens.awaitNextActivity(home.get());
        assertEquals(ScanActivity.class.getName(), redeem.getComponent().getClassName());
        // The ids of the two selected offers, as strings, in this order.
        assertEquals(Arrays.asList("103", "110"), redeem.getStringArrayListExtra("original_offer_ids"));
    }

    @Test
    public void syncAtStartAndAfterChangesReconcilesWithServerCart() throws Exception {
        WelmerixApp app = login("alex@example.com", "Passw0rd!");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.awaitNextActivity(splash);
        // Runs the sync started during the splash before a second device adds 106 to the cart.
        runStartedSyncs();
        http(app, "POST", "Cart?postalCode=78701", "offerId=106");

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = controller.get();
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(HomePage.SAVED_OFFERS.ordinal()).performClick();
        Screens.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SavedOffersFragment);
        runStartedSyncs();
        // the list reloads on each resume: a load that began before the sync can't be the last one
        controller.pause().resume();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler);
        // the second device's offer comes first, as this device stored it last (101 and 105 came together)
        Screens.await(() -> rows(list).size() == 4);
        // A section title, then the offer the second device added (106), then the two offers saved
        // earlier in any order.
        assertEquals(Arrays.asList("Stores", "Hop Yard West Coast IPA"), rows(list).subList(0, 2));
        assertTrue(rows(list).containsAll(Arrays.asList("Northfield Golden Lager", "Northfield Light")));

        // Northfield Light is offer 105: removing it leaves 101 and 106 on the server once the
        // sync runs.
        swipeLeft(list, row(list, "Northfield Light"));
        Screens.await(() -> !rows(list).contains("Northfield Light"));
        runStartedSyncs();
        assertEquals(Arrays.asList(101, 106), serverCart(app));
    }

    @Test
    public void savedListAndPendingRemovalSurviveRestart() throws Exception {
        // Saves 103 and 108 and syncs them, then unsaves 103. Clearing the started services drops
        // the queued sync, as if the app died.
        WelmerixApp app = login("jamie@example.com", "Cheers123");
        save(app, 103);
        save(app, 108);
        SyncService.startSync(app);
        runStartedSyncs();
        assertEquals(Arrays.asList(103, 108), serverCart(app));
        // unsaved, then the app is killed before its sync runs
        new SavedOffersRepository().unsaveOffer(103).toBlocking().first();
        shadowOf(app).clearStartedServices();

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.cancelTransaction(); // the stand-in's reload: the store is read anew from its file

        // The reopened list shows only 108, and the next sync still removes 103 from the server,
        // so the pending removal was kept in the local store.
        ActivityController<HomeActivity> home = openSavedOffers(app);
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.recycler);
        awaitRows(list, "Stores", "Vista Hills Cabernet");
        runStartedSyncs();
        assertEquals(Arrays.asList(108), serverCart(app));
    }

    @Test
    public void syncFollowsOtherDeviceAndKeepsQuickResaveAndHidesExpiredOffers() throws Exception {
        WelmerixApp app = login("alex@example.com", "Passw0rd!");
        SyncService.startSync(app);
        runStartedSyncs();
        http(app, "DELETE", "Cart/105", null);
        http(app, "POST", "Cart?postalCode=78701", "offerId=114"); // redemption ended in 2017
        save(app, 106);
        save(app, 106); // unsaved
        save(app, 106); // and saved again before any sync

        SyncService.startSync(app);
        runStartedSyncs();
        assertEquals(Arrays.asList(101, 114, 106), serverCart(app));
        assertEquals(Arrays.asList(106, 101), listedIds());
        assertEquals(0L, (long) new SavedOffersRepository().unsyncedCount().toBlocking().first());
    }

    @Test
    public void logoutWipesSavedOffersAndLoggingInAgainBringsThemBack() throws Exception {
        WelmerixApp app = login("jamie@example.com", "Cheers123");
        save(app, 108);
        SyncService.startSync(app);
        runStartedSyncs();

        app.userManager.logout(app);
        runStartedSyncs();
        assertEquals(Arrays.asList(), listedIds());
        SyncService.startSync(app); // logged out: nothing to sync
        runStartedSyncs();
        assertEquals(Arrays.asList(), listedIds());

        login("jamie@example.com", "Cheers123");
        SyncService.startSync(app);
        runStartedSyncs();
        Screens.await(() -> listedIds().equals(Arrays.asList(108)));
    }

    @Test
    public void selectionNamesTheRedeemStepAndBackOrCancelEndsIt() throws Exception {
        WelmerixApp app = login("jamie@example.com", "Cheers123");
        save(app, 110);
        save(app, 103);
        ActivityController<HomeActivity> home = openSavedOffers(app);
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.recycler);
        awaitRows(list, "Bars & Restaurants", "Granite Peak Bourbon", "Stores", "Lakeside Helles");
        TextView redeemTitle = (TextView) home.get().findViewById(R.id.tv_redeem_title);
        View cancel = home.get().findViewById(R.id.btn_action);

        row(list, "Granite Peak Bourbon").findViewById(R.id.click_area).performClick();
        assertEquals("Snap receipts", redeemTitle.getText().toString()); // no barcodes to scan
        row(list, "Lakeside Helles").findViewById(R.id.click_area).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("Scan barcodes", redeemTitle.getText().toString());
        assertTrue(cancel.isShown());

        home.get().onBackPressed();
        Screens.await(() -> !cancel.isShown() && !selected(list, "Granite Peak Bourbon"));
        assertTrue(!selected(list, "Lakeside Helles") && !home.get().isFinishing());

        row(list, "Granite Peak Bourbon").findViewById(R.id.click_area).performClick();
        cancel.performClick();
        Screens.await(() -> !cancel.isShown() && !selected(list, "Granite Peak Bourbon"));
    }

    // --- helpers ---

    /** Logs in the way LoginPresenter does. */
    private static WelmerixApp login(String email, String password) throws Exception {
        Screens.login(email, password);
        return (WelmerixApp) RuntimeEnvironment.getApplication();
    }

    private static ActivityController<HomeActivity> openSavedOffers(WelmerixApp app) {
        // The cast picks the Parcelable overload of putExtra; an enum is Serializable too, so
        // without it the call would not resolve to one overload.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)
                .putExtra("home_page", (Parcelable) HomePage.SAVED_OFFERS)).setup();
    }

    /** Saves an offer the server serves, through the app's repository (as the details page does). */
    private static void save(WelmerixApp app, int offerId) throws Exception {
        // Fetches the offer from the server so the saved copy matches served data.
        // toggleSavedState unsaves an offer that is already saved, as the triple save of 106
        // relies on.
        OfferData offer = result(app.serverService.offer(offerId)).body().offer;
        new SavedOffersRepository().toggleSavedState(offer).toBlocking().first();
        Thread.sleep(5); // the list sorts by the time of saving
    }

    /** Ids of the offers the saved list would show, newest first. */
    private static List<Integer> listedIds() {
        List<Integer> ids = new ArrayList<>();
        for (OfferData offer : new SavedOffersRepository().savedOffersForDisplay().toBlocking().first())
            ids.add(offer.id);
        return ids;
    }

    /** Section titles and offer names, as the list shows them. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A section title row is itself the tv_section_name view; an offer row contains
            // tv_offer_name. Rows with neither are skipped.
            TextView text = (TextView) (row.getId() == R.id.tv_section_name ? row : row.findViewById(R.id.tv_offer_name));
            if (text != null)
                rows.add(text.getText().toString());
        }
        return rows;
    }

    private static void awaitRows(RecyclerView list, String... expected) throws InterruptedException {
        try {
            Screens.await(() -> rows(list).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), rows(list));
        }
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_offer_name);
            if (text != null && text.getText().toString().equals(name))
                return list.getChildAt(i);
        }
        // Only laid-out rows are searched; a row scrolled out of view counts as missing.
        throw new AssertionError("no row " + name);
    }

    private static boolean selected(RecyclerView list, String name) {
        return ((CheckBox) row(list, name).findViewById(R.id.cb_redeem_offer)).isChecked();
    }

    /** Drags the row to the left over most of the list's width, as a finger would. */
    private static void swipeLeft(RecyclerView list, View row) {
        // Starts at 90% of the list width and moves left 8% per step over ten steps, then lifts at
        // 10% of the width. That is an 80% drag within 110 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE,
                    x - step * list.getWidth() * 0.08f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP,
                x - list.getWidth() * 0.8f, y, 0));
        // Runs the main looper for a second so the swipe's animation and removal complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T> T result(Observable<T> observable) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        // An error is only printed, so the wait below never sees a value.
        observable.subscribe(value::set, Throwable::printStackTrace);
        Screens.await(() -> value.get() != null);
        return value.get();
    }

    /** Runs each SyncService start the app made, as the system would: on the service's own thread. */
    private static void runStartedSyncs() throws InterruptedException {
        Intent intent;
        // Drains the app's queue of started services, including any that a sync started in turn;
        // starts of other services are skipped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!intent.getComponent().getClassName().equals(SyncService.class.getName()))
                continue;
            ServiceController<SyncService> service = Robolectric.buildService(SyncService.class, intent)
                    .create().startCommand(0, 1);
            Screens.await(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
        // A final wait until no sync reports itself in progress.
        Screens.await(() -> !SyncService.isInProgress());
    }

    private static List<Integer> serverCart(WelmerixApp app) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Reads the cart for the member's zip code; ids come back in the server's order.
        JsonElement cart = new JsonParser().parse(http(app, "GET", "Cart?postalCode=" + app.userManager.getZipCode(), null));
        for (JsonElement offer : cart.getAsJsonObject().getAsJsonArray("offers"))
            ids.add(offer.getAsJsonObject().get("id").getAsInt());
        return ids;
    }

    /** A request with the member's token, as another device of the member would send it. */
    private static String http(WelmerixApp app, String method, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", app.userManager.getAuthHeader());
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Every call must answer 200, so a refused request fails the test here.
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read reports no more data.
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
