/*
 * Runs the user manager's logout from a screen with no layout, then closes itself. logout starts
 * it as a new task that clears the existing one, so the earlier screens in that task are removed.
 * onCreate has to inject userManager before it calls logout on it.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.manager.UserManager;

import javax.inject.Inject;

public class LogoutActivity extends AppCompatActivity {

    @Inject
    UserManager userManager;

    public static void logout(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WelmerixApp.getAppComponent(this)
                .plus(new ActivityModule(this))
                .inject(this);

        userManager.logout(this);
        finish();
    }
}
