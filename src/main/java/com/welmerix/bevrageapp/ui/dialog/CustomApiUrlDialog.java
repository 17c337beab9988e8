/*
 * A dialog fragment that shows a single-line URL field filled with the stored API base url. On OK
 * it trims the text and makes sure it ends with a slash. If the result parses as an http(s) url
 * and differs from the stored one, it saves the url, logs the user out and restarts the app
 * through ChooseApiUrlDialog.restartApp. onCreateDialog reads userManager, so the injection in
 * onCreate has to run first.
 */
package com.welmerix.bevrageapp.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.ui.activity.ActivityModule;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule;

import javax.inject.Inject;

import okhttp3.HttpUrl;

/**
 * Lets the developer type any API base url. A valid url is stored, then the user is logged out and
 * the app restarted, as ChooseApiUrlDialog does for the preset urls.
 */
public class CustomApiUrlDialog extends DialogFragment {
    @Inject
    UserManager userManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injects through a subcomponent built for this activity and fragment; userManager stays
        // null until this line runs.
        WelmerixApp.getAppComponent(this)
                .plus(new ActivityModule(getActivity()))
                .plus(new FragmentModule(this))
                .inject(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText etUrl = new EditText(getActivity());
        etUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        etUrl.setSingleLine(true);
        etUrl.setText(userManager.getApiBaseUrl());
        // Puts the cursor after the prefilled url, so typing adds to it instead of replacing it.
        etUrl.setSelection(etUrl.getText().length());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.settings_dev_api_url)
                .setView(etUrl)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    String url = etUrl.getText().toString().trim();
                    // Retrofit takes only an http(s) base url ending with "/".
                    if (!url.endsWith("/")) {
                        url += "/";
                    }
                    // HttpUrl.parse returns null for text it can't read as an http or https url,
                    // such as "host/api/" with no scheme. Then only a toast shows and nothing is
                    // stored.
                    if (HttpUrl.parse(url) == null) {
                        Toast.makeText(getContext(), R.string.settings_dev_invalid_url, Toast.LENGTH_LONG).show();
                    } else if (!url.equals(userManager.getApiBaseUrl())) {
                        // The url is stored before the logout and restart run, so it is already
                        // saved when they start.
                        userManager.setApiBaseUrl(url);
                        userManager.logout(getContext());
                        ChooseApiUrlDialog.restartApp(getContext());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                });

        return builder.create();
    }
}
