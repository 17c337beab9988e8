package com.welmerix.bevrageapp.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.network.exceptions.NoInternetException;
import com.welmerix.bevrageapp.network.exceptions.ServerBusyException;
import com.welmerix.bevrageapp.network.exceptions.UnauthorizedException;
import com.welmerix.bevrageapp.network.exceptions.UserBannedException;
import com.welmerix.bevrageapp.ui.activity.LogoutActivity;
import com.welmerix.bevrageapp.util.Dialogs;

import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class NetworkManager {
    private final ConnectionManager connectionManager;
    private final Context context;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The dialogs shown
     * here are attached to it.
     */
    public NetworkManager(Context context) {
        this((Activity) context, new ConnectionManager(context));
    }

    public NetworkManager(Activity context, ConnectionManager connectionManager) {
        this.context = context;
        this.connectionManager = connectionManager;
    }

    /**
     * checks whether there is a network available
     *
     * @return flag indicating whether there is a network available
     */
    public boolean isNetworkAvailable() {
        return connectionManager.isNetworkAvailable();
    }

    /**
     * Check whether network is available, call given action after that
     * If network is not available shows corresponding popup
     *
     * @param action action to perform if network is available
     */
    public void networkRequiredAction(Runnable action) {
        if (isNetworkAvailable()) {
            action.run();
        } else {
            showOfflineDialog();
        }
    }

    /**
     * shows offline alert dialog
     */
    public void showOfflineDialog() {
        Dialogs.showSimpleDialog(context, R.string.common_offline_warning);
    }

    /**
     * shows bad connection alert dialog
     */
    private void showBadConnectionDialog() {
        Dialogs.showSimpleDialog(context, R.string.bad_connection_warning);
    }

    /**
     * Handle common networking errors
     *
     * @param throwable error
     * @return flag indicating whether error is known
     */
    public boolean handleThrowable(Throwable throwable) {
        // By default a banned user is logged out when the dialog is dismissed.
        return handleThrowable(throwable, true);
    }
    /**
     * The checks run in order and the first match wins. It returns true when the error was shown
     * to the user or caused a logout, and false when the caller must handle it.
     */
    public boolean handleThrowable(Throwable throwable, boolean logoutOnUserBanned) {
        if (throwable instanceof NoInternetException || throwable instanceof UnknownHostException) {
            showOfflineDialog();
        } else if (throwable instanceof SSLException || throwable instanceof ConnectException) {
            showBadConnectionDialog();
        } else if (throwable instanceof UnauthorizedException) {
            // Logout happens with no dialog.
            LogoutActivity.logout(context);
        } else if (throwable instanceof UserBannedException) {
            Dialog dialog = Dialogs.showSimpleDialog(context, R.string.login_failed_user_banned);
            if (logoutOnUserBanned){
                // Logout waits until the user dismisses the banned message.
                dialog.setOnDismissListener(dialogInterface -> LogoutActivity.logout(context));
            }
        } else {
            if (throwable instanceof ServerBusyException){
                String errorString = throwable.getMessage();
                // A busy error without a message is reported as unhandled, since there is no text
                // to show.
                if (errorString == null) return false;
                Dialogs.showSimpleDialog(context, errorString);
                return true;
            }

            return false;
        }

        return true;
    }
}
