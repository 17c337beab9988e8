/*
 * Home tab fragment listing three actions in a RecyclerView and routing taps by action id. Logout
 * happens at once when no user is logged in, or when the unsynced count is zero or cannot be read.
 * Otherwise it waits for a sync run under a progress dialog, with a local broadcast receiver
 * watching for the service to go idle; waitingForSync records that the receiver is registered.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.ActionListAdapter;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.activity.AccountInfoActivity;
import com.welmerix.bevrageapp.ui.activity.LogoutActivity;
import com.welmerix.bevrageapp.ui.activity.SupportActivity;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.Rx;
import com.localytics.android.Localytics;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Settings page of the home screen: account info, support and log out. Logging out wipes the
 * saved offers on the device, so offers whose changes have not reached the server yet are synced
 * first, which needs the network.
 */
public class SettingsFragment extends HomeFragment {

    /**
     * Ids given to the adapter with each action and returned by its listener; the switch below
     * matches on them.
     */
    private static final int ACTION_ACCOUNT = 0;
    private static final int ACTION_SUPPORT = 1;
    private static final int ACTION_LOGOUT = 2;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Inject
    UserManager userManager;

    @Inject
    NetworkManager networkManager;

    @Inject
    SavedOffersRepository savedOffers;

    /**
     * Holds the latest unsynced-count query, replaced on each logout tap and dropped with the
     * view.
     */
    private Subscription unsyncedSubscription;
    private Dialog syncProgressDialog;
    /**
     * True from syncAndLogout until stopWaitingForSync, the span in which syncReceiver is
     * registered and the dialog is showing.
     */
    private boolean waitingForSync;

    public static HomeFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void setupViews() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ActionListAdapter adapter = new ActionListAdapter(getContext());
        adapter.addAction(R.string.settings_account, ACTION_ACCOUNT);
        adapter.addAction(R.string.settings_support, ACTION_SUPPORT);
        adapter.addAction(R.string.settings_logout, ACTION_LOGOUT, false);
        adapter.setActionListener(actionId -> {
            // An id outside the three constants matches no case and is ignored.
            switch (actionId) {
                case ACTION_ACCOUNT:
                    startActivity(new Intent(getContext(), AccountInfoActivity.class));
                    break;

                case ACTION_SUPPORT:
                    startActivity(new Intent(getContext(), SupportActivity.class));
                    break;

                case ACTION_LOGOUT:
                    logout();
                    break;
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Localytics.tagScreen("Settings");
    }

    private void logout() {
        // With no logged-in user the count query is skipped and logout starts at once.
        if (!userManager.isLoggedIn()) {
            LogoutActivity.logout(getContext());
            return;
        }
        Rx.unsubscribe(unsyncedSubscription);
        unsyncedSubscription = Rx.async(savedOffers.unsyncedCount())
                .subscribe(count -> {
                    // Example: a count of 0 logs out directly, while a count of 3 goes through
                    // networkRequiredAction with syncAndLogout; an error while counting also logs
                    // out.
                    if (count == 0) {
                        LogoutActivity.logout(getContext());
                    } else {
                        networkManager.networkRequiredAction(this::syncAndLogout);
                    }
                }, throwable -> LogoutActivity.logout(getContext()));
    }

    private void syncAndLogout() {
        // The flag is set and the receiver registered before the sync starts, so a state change
        // sent right away still reaches it.
        waitingForSync = true;
        syncProgressDialog = Dialogs.showProgressDialog(getContext());
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver,
                new IntentFilter("com.welmerix.bevrageapp.action.SYNC_STATE_CHANGED"));
        SyncService.startSync(getContext());
    }

    private void stopWaitingForSync() {
        // The flag limits unregistering and hiding the dialog to once per syncAndLogout, and makes
        // the call do nothing otherwise, as from onDestroyView with no sync pending.
        if (waitingForSync) {
            waitingForSync = false;
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
            Dialogs.hide(syncProgressDialog);
        }
    }

    /**
     * Kept in a field so the same instance is registered and later unregistered.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A sync started meanwhile repeats before the service reports it is idle.
            if (!SyncService.isInProgress()) {
                // Waiting ends before logout, so the receiver is gone and cannot start a second
                // logout.
                stopWaitingForSync();
                LogoutActivity.logout(context);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Leaving the screen mid-sync drops the receiver and the dialog, so no logout follows from
        // this fragment when the sync ends.
        Rx.unsubscribe(unsyncedSubscription);
        stopWaitingForSync();
        super.onDestroyView();
    }
}
