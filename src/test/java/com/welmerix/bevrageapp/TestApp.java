package com.welmerix.bevrageapp;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

/**
 * The app as the tests host it: before WelmerixApp starts, a fresh stand-in server is started in
 * this JVM and the app's own API-URL setting (the devApiUrl preference) points at it.
 */
public class TestApp extends WelmerixApp {

    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            // ButterKnife drops clicks until a runnable it posts has run; a test that ended
            // before it ran left clicks off for the next one
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server != null)
            server.stop();
        server = new StubServer(new File("stubs/server-data.json"));
        server.start(0);
        getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("devApiUrl", server.baseUrl()).commit();
        // a device has an ANDROID_ID; Robolectric's has none until it is set
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        super.onCreate();
    }
}
