package com.welmerix.bevrageapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welmerix.bevrageapp.network.request.LoginRequest;
import com.welmerix.bevrageapp.network.response.AuthResponse;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for the app's background work, reading what it does on the main thread. */
public final class Screens {

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (network calls run on Rx's io threads). */
    public static void await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Logs a member of the stand-in data in, as LoginPresenter does on a successful sign-in. */
    public static void login(String email, String password) throws InterruptedException {
        WelmerixApp app = (WelmerixApp) RuntimeEnvironment.getApplication();
        AtomicReference<Response<AuthResponse>> response = new AtomicReference<>();
        app.serverService.login(new LoginRequest(app.device, email, password)).subscribe(response::set);
        await(() -> response.get() != null);
        app.userManager.login(response.get().body());
    }

    public static Intent awaitNextActivity(Activity from) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
