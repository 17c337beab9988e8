/*
 * Lets the user pick which API base URL the app uses from a single-choice list. The starting
 * choice is derived from the stored URL. On OK, the custom entry opens a CustomApiUrlDialog; any
 * other changed pick stores the new URL, logs the user out and restarts the app process.
 * userManager is injected in onCreate, which runs before onCreateDialog reads it.
 */
package com.welmerix.bevrageapp.ui.dialog;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.ui.activity.ActivityModule;
import com.welmerix.bevrageapp.ui.activity.SplashActivity;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule;

import javax.inject.Inject;

public class ChooseApiUrlDialog extends DialogFragment {
    @Inject
    UserManager userManager;

    /**
     * These values are both positions in the settings_dev_choices array and the keys used by
     * getCurrentSelection and setUrl, so the array order must match them.
     */
    private static final int DEFAULT = 0;
    private static final int PROD = 1;
    private static final int QA = 2;
    private static final int CUSTOM = 3;

    private int selected = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WelmerixApp.getAppComponent(this)
                .plus(new ActivityModule(getActivity()))
                .plus(new FragmentModule(this))
                .inject(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // previous keeps the starting choice so OK can tell whether the pick changed; for example
        // a stored QA string gives 2, picking 1 then stores the PROD string and restarts, while
        // picking 2 again does nothing.
        selected = getCurrentSelection();
        int previous = selected;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.settings_dev_dialog_title)
                .setSingleChoiceItems(R.array.settings_dev_choices, selected,
                        (dialog, id) -> selected = id)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    // The custom entry always opens the next dialog, even when it was already
                    // selected, and stores nothing here.
                    if(selected == CUSTOM) {
                        DialogFragment customApiUrlDialog = new CustomApiUrlDialog();
                        customApiUrlDialog.show(getActivity().getSupportFragmentManager(), "CustomApiUrlDialog");
                    }
                    else if (selected != previous) {
                        setUrl(selected);
                        userManager.logout(getContext());
                        restartApp(getContext());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                });

        return builder.create();
    }

    private int getCurrentSelection() {
        String currentUrl = userManager.getApiBaseUrl("");

        // A stored URL equal to neither known string is shown as CUSTOM.
        switch (currentUrl) {
            case "":
                return DEFAULT;
            case "https://proxy.app.example/api/":
                return PROD;
            case "https://proxyqa.app.example/api/":
                return QA;
            default:
                return CUSTOM;
        }
    }

    private void setUrl(int selection) {
        switch (selection) {
            case DEFAULT:
                // DEFAULT stores a null URL; CUSTOM reaches default and changes nothing, since the
                // OK handler routes it to the other dialog.
                userManager.setApiBaseUrl(null);
                break;
            case PROD:
                userManager.setApiBaseUrl("https://proxy.app.example/api/");
                break;
            case QA:
                userManager.setApiBaseUrl("https://proxyqa.app.example/api/");
                break;
            default:
                break;
        }
    }

    static void restartApp(Context context) {
        Intent startActivity = new Intent(context,SplashActivity.class);
        int pendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so only
        // the latest restart stays scheduled.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, pendingIntentId, startActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set to fire 100 ms from now; System.exit then ends the process, and the
        // alarm starts SplashActivity in a new one.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
