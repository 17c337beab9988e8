package com.welmerix.bevrageapp;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welmerix.bevrageapp.network.request.LoginRequest;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = SavedOffersJobsTest.App.class)
public class SavedOffersJobsTest {

    /** A device has an ANDROID_ID (the app sends it with every request); Robolectric's has none. */
    public static class App extends TestApp {
        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
            super.onCreate();
        }
    }

    @Test
    public void savingOnDetailsPageReachesServerCartAndUnsavingRemovesIt() throws Exception {
        WelmerixApp app = login("alex@example.com", "Passw0rd!");
        Activity details = Robolectric.buildActivity(OfferDetailsActivity.class,
                new Intent(app, OfferDetailsActivity.class).putExtra("offer_id", 106)).setup().get();
        Screens.await(() -> details.findViewById(R.id.save_offer) != null);
        Button save = (Button) details.findViewById(R.id.save_offer);

        save.performClick();
        Screens.await(() -> save.isEnabled() && save.getText().toString().equals("Unsave offer"));
        runStartedSyncs();
        assertEquals(Arrays.asList(101, 105, 106), serverCart(app));

        save.performClick();
        Screens.await(() -> save.isEnabled() && save.getText().toString().equals("Save offer"));
        runStartedSyncs();
        assertEquals(Arrays.asList(101, 105), serverCart(app));
    }

    // --- helpers ---

    /** Logs in the way LoginPresenter does. */
    private static WelmerixApp login(String email, String password) throws Exception {
        WelmerixApp app = (WelmerixApp) RuntimeEnvironment.getApplication();
        app.userManager.login(result(app.serverService.login(new LoginRequest(app.device, email, password))).body());
        return app;
    }

    private static <T> T result(Observable<T> observable) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        observable.subscribe(value::set, Throwable::printStackTrace);
        Screens.await(() -> value.get() != null);
        return value.get();
    }

    /** Runs each SyncService start the app made, as the system would: on the service's own thread. */
    private static void runStartedSyncs() throws InterruptedException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!intent.getComponent().getClassName().equals(SyncService.class.getName()))
                continue;
            ServiceController<SyncService> service = Robolectric.buildService(SyncService.class, intent)
                    .create().startCommand(0, 1);
            Screens.await(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
        Screens.await(() -> !SyncService.isInProgress());
    }

    private static List<Integer> serverCart(WelmerixApp app) throws Exception {
        List<Integer> ids = new ArrayList<>();
        JsonElement cart = new JsonParser().parse(http(app, "GET", "Cart?postalCode=" + app.userManager.getZipCode(), null));
        for (JsonElement offer : cart.getAsJsonObject().getAsJsonArray("offers"))
            ids.add(offer.getAsJsonObject().get("id").getAsInt());
        return ids;
    }

    /** A request with the member's token, as another device of the member would send it. */
    private static String http(WelmerixApp app, String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", app.userManager.getAuthHeader());
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
