/*
 * Base class for the authentication screens. It stores the host activity as a TransactionCallback
 * when attached, so subclasses can navigate through it, and it offers a helper to tint the status
 * bar.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.welmerix.bevrageapp.R;

public class AuthFragment extends BaseFragment {

    protected TransactionCallback transactionCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the interface fails at attach time, with a message
            // that names the activity.
            transactionCallback = (TransactionCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TransactionCallback");
        }
    }

    /**
     * On API 21 and above, true picks the light status bar colour and false the dark one; it does
     * nothing when detached or on older versions.
     */
    protected void setLightStatusBarColor(boolean state) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                window.setStatusBarColor(ContextCompat.getColor(getContext(), state ?
                        R.color.status_bar_color_light : R.color.status_bar_color_dark));
            }
        }
    }

    /**
     * Navigation operations that the host activity provides to the authentication fragments.
     */
    public interface TransactionCallback {
        void onLoginFinish();
        void onAnonLoginFinish();
        void onBackPressed();
        void open(AuthFragment fragment);
        void open(AuthFragment fragment, String tag);
        void backTo(String tag);
    }
}
