/*
 * A CommonDialog with the location message and icon. OK dismisses the dialog and then runs the
 * action set through setPositiveAction, if there is one; Cancel only dismisses.
 */
package com.welmerix.bevrageapp.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.welmerix.bevrageapp.R;

/**
 * Explains why the location is needed before the system permission prompt. The positive button
 * runs the positive action.
 */
public class LocationPermissionDialog extends CommonDialog {

    /**
     * May stay null, in which case OK only closes the dialog.
     */
    private Runnable positiveAction;

    public LocationPermissionDialog(Context context) {
        super(context, context.getString(R.string.location_permission_dialog_message), R.drawable.ic_dialog_location);
    }

    public void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPositiveButton(R.string.ok, v -> {
            // Dismissing comes before the action, so the dialog is already closing when the action
            // starts.
            dismiss();
            if (positiveAction != null) {
                positiveAction.run();
            }
        });
        setNegativeButton(R.string.cancel, v -> dismiss());
    }
}
