/*
 * Checks under Robolectric where SplashActivity sends the user: to AuthActivity when no login has
 * happened, and to HomeActivity together with a SyncService start once Screens.login has run
 * first.
 */
package com.welmerix.bevrageapp;

import android.app.Activity;
import android.content.Intent;

import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void splashOpensAuthForNewInstall() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Screens.awaitNextActivity hands back the intent the splash started, so the test reads
        // the target class from that intent's component.
        Intent next = Screens.awaitNextActivity(splash);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeAndSyncsForMember() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.awaitNextActivity(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The service is read from the splash's own shadow, so it must be the splash that starts
        // SyncService.
        assertEquals(SyncService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
    }
}
