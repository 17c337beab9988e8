/*
 * IntentService that handles two actions on its worker thread: a saved-offer sync that runs
 * SavedOffersSyncWorker, and a wipe of cached entities and saved offers. Static inProgress and
 * resyncNeeded flags are shared across instances; a sync request that finds inProgress set only
 * raises resyncNeeded, and the running pass then loops once more. Each change made through
 * setInProgress sends a local SYNC_STATE_CHANGED broadcast so listeners can read isInProgress.
 */
package com.welmerix.bevrageapp.network.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.entity.db.CachedEntity;
import com.welmerix.bevrageapp.entity.db.SavedOffer;
import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.RealmUtils;

import javax.inject.Inject;

/**
 * Perform synchronization actions in background: saved offers sync, user data wipe.
 */
public class SyncService extends IntentService {

    private static final String ACTION_SYNC = "com.welmerix.bevrageapp.action.START_SYNC";
    private static final String ACTION_DELETE_USER_DATA = "com.welmerix.bevrageapp.action.DELETE_USER_DATA";

    /**
     * Static so the state outlives a single service instance and can be read through isInProgress.
     */
    private static boolean inProgress;
    private static boolean resyncNeeded;

    @Inject UserManager userManager;
    @Inject ServerService serverService;
    @Inject ConnectionManager connectionManager;

    public SyncService() {
        super("SyncService");
    }

    /**
     * A null context is ignored here; deleteUserData has no such check.
     */
    public static void startSync(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SyncService.class);
            intent.setAction(ACTION_SYNC);
            context.startService(intent);
        }
    }

    public static void deleteUserData(Context context) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_DELETE_USER_DATA);
        context.startService(intent);
    }

    public static boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens before any intent is handled, so the injected fields are set when
        // onHandleIntent runs.
        WelmerixApp.getAppComponent(this).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (ACTION_SYNC.equals(action)) {
                doSyncAction();
            } else if (ACTION_DELETE_USER_DATA.equals(action)) {
                doDeleteAction();
            }
        }
    }

    private void doSyncAction() {
        if (inProgress) {
            resyncNeeded = true;
        } else {
            // A logged-out user or missing network skips the pass, but the resync check below
            // still runs.
            if (userManager.isLoggedIn() && connectionManager.isNetworkAvailable()) {
                setInProgress(true);
                SavedOffersSyncWorker worker = new SavedOffersSyncWorker(serverService);
                try {
                    worker.synchronize();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // on any other result - do nothing

            if (resyncNeeded) {
                // Cleared before recursing so the nested call loops again only if another request
                // arrives meanwhile.
                resyncNeeded = false;
                // The pass is over; the run below starts the next one.
                inProgress = false;
                doSyncAction();
            } else {
                setInProgress(false);
            }
        }
    }

    private void doDeleteAction() {
        // The wipe also marks the service busy and broadcasts; the finally block always resets it,
        // even on failure.
        setInProgress(true);
        try {
            RealmUtils.executeTransaction(realm -> {
                // Both tables are cleared in one transaction, so a failure leaves both intact.
                realm.where(CachedEntity.class).findAll().deleteAllFromRealm();
                realm.where(SavedOffer.class).findAll().deleteAllFromRealm();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            setInProgress(false);
        }
    }

    /**
     * Writes the static flag, then sends a broadcast with no extras; receivers read the new value
     * through isInProgress.
     */
    private void setInProgress(boolean inProgress) {
        SyncService.inProgress = inProgress;
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.welmerix.bevrageapp.action.SYNC_STATE_CHANGED"));
    }
}
