/*
 * Opens the device's email chooser with a message to a support address, prefilled with a subject
 * and a body of app, OS, device and account details, then closes itself. start stores the address
 * as a mailto Uri in the intent. onCreate injects the managers, reads the address back, builds the
 * message with generateSupportEmailBody and calls finish, so the activity exists only to launch
 * the chooser.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.util.UIUtils;

import javax.inject.Inject;

public class SupportEmailActivity extends AppCompatActivity {

    /**
     * The leading blank lines leave room for the user's text above the four details that
     * String.format fills in generateSupportEmailBody.
     */
    private static final String SUPPORT_EMAIL_BODY = "\n\n\n\n\n\n\n\nApp Version: %1$s\nOS Version: %2$s\nDevice: %3$s\nAccount: %4$s";

    @Inject
    UserManager userManager;
    @Inject
    DeviceManager device;

    public static void start(Context context) {
        start(context, context.getString(R.string.contact_support_email));
    }

    public static void start(Context context, String email) {
        Intent intent = new Intent(context, SupportEmailActivity.class);
        intent.setData(Uri.fromParts("mailto", email, ""));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelmerixApp.getAppComponent(this)
                .plus(new ActivityModule(this))
                .inject(this);

        UIUtils.hideKeyboard(this);

        // getSchemeSpecificPart returns the address from the mailto Uri set by start, so the
        // intent must carry that data.
        String email = getIntent().getData().getSchemeSpecificPart();
        ShareCompat.IntentBuilder.from(this)
                .setType("message/rfc822")
                .addEmailTo(email)
                .setSubject(getString(R.string.contact_support_email_subject))
                .setText(generateSupportEmailBody())
                .setChooserTitle(getString(R.string.contact_support_email_chooser_title))
                .startChooser();
        finish();
    }

    public String generateSupportEmailBody() {
        String userEmail = "none";
        String savedEmail = userManager.getEmail();
        // Example: a logged-out user who used Facebook gets "none (facebook)", and a logged-in
        // user with an empty saved email still gets "none".
        if (userManager.isLoggedIn() && !TextUtils.isEmpty(savedEmail)) {
            userEmail = savedEmail;
        }
        if (userManager.isFacebookUsed()) {
            userEmail += " (facebook)";
        }
        return String.format(SUPPORT_EMAIL_BODY, device.getAppVersionName(), device.getAndroidVersion(), device.getName(), userEmail);
    }
}
