/*
 * Shows a long Snackbar warning when the user manager reports that the dev URL is in use, with an
 * action that opens the dev settings screen; otherwise nothing is shown.
 */
package com.welmerix.bevrageapp.util;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.ui.activity.DevSettingsActivity;

import javax.inject.Inject;

public class DevUrlWarningFactory {

    private final UserManager userManager;

    @Inject
    DevUrlWarningFactory(UserManager userManager) {
        this.userManager = userManager;
    }

    public void open(Context context, View layout) {
        if (userManager.usingDevUrl()) {
            Snackbar snackbar = Snackbar.make(layout, R.string.dev_url_warning, Snackbar.LENGTH_LONG);
            // The lambda captures the given context, and that context starts the settings activity
            // when the action is tapped.
            snackbar.setAction(R.string.dev_url_action, v -> {
                context.startActivity(new Intent(context, DevSettingsActivity.class));
            });
            snackbar.show();
        }
    }
}
