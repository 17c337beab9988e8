package com.welmerix.bevrageapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bevrageapp.network.request.LoginRequest;
import com.welmerix.bevrageapp.network.response.AuthResponse;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for the app's background work, reading what it does on the main thread. */
public final class Screens {

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (network calls run on Rx's io threads). */
    public static void await(Condition condition) throws InterruptedException {
        await(condition, 10000);
    }

    public static void await(Condition condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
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

    /** A tap on the view, and what the app does on the main thread in answer. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a TextView under root, or "" without one. */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The intent as another activity gets it: written to a parcel and read back. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Restarts the stand-in server on its port with this data. */
    public static void serve(JsonObject data) throws IOException {
        File file = File.createTempFile("server-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        int port = URI.create(TestApp.server.baseUrl()).getPort();
        TestApp.server.stop();
        TestApp.server = new StubServer(file);
        TestApp.server.start(port);
    }

    /** Takes the stand-in server's port and holds each connection open, answering nothing, until closed. */
    public static Closeable stallServer() throws IOException {
        int port = URI.create(TestApp.server.baseUrl()).getPort();
        TestApp.server.stop();
        ServerSocket listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress("127.0.0.1", port));
        List<Socket> held = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            try {
                while (true)
                    held.add(listener.accept());
            } catch (IOException closed) {
                // the listener was closed
            }
        }).start();
        return () -> {
            listener.close();
            for (Socket socket : held)
                socket.close();
        };
    }

    /** The message of the app's dialog on screen, or "" without one. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView(), R.id.tv_message);
    }
}
