/*
 * Shows the user's saved offers in a list with loading, empty, error and content states,
 * swipe-to-remove, multi-select and a redeem button. onResume registers a sync-state receiver,
 * marks loading and asks the presenter for offers; the presenter answers through onOffersLoaded or
 * onOffersLoadError, which clear isLoading and set the state view. Swiping an offer calls
 * presenter.removeOffer, whose onOfferRemoved callback starts a sync and reloads. Selection
 * changes reported by the adapter toggle selectionMode, and updateSelectionControls swaps the
 * bottom bar for the redeem button and adds a cancel action only while items are selected and
 * content is shown.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.SavedOffersAdapter;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.presenter.SavedOffersPresenter;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;
import com.welmerix.bevrageapp.view.SavedOffersView;
import com.kennyc.view.MultiStateView;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SavedOffersFragment extends HomeFragment implements SavedOffersView {

    @Inject
    SavedOffersPresenter presenter;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_redeem)
    View llScan;
    @BindView(R.id.tv_redeem_title)
    TextView tvScanTitle;

    @BindView(R.id.tv_error_text)
    TextView tvErrorMessage;
    @BindView(R.id.btn_error)
    Button btnError;

    @BindView(R.id.saved_offers_empty_view_container) View emptyViewContainer;
    @BindView(R.id.saved_offers_empty_view_title) TextView emptyViewTitle;
    @BindView(R.id.saved_offers_empty_view_text) TextView emptyViewText;

    private SavedOffersAdapter savedOffersAdapter;
    @Inject RedemptionFlowFactory redemptionFlowFactory;
    @Inject UserManager userManager;
    @Inject NetworkManager networkManager;
    @Inject AnalyticsService analyticsService;
    /**
     * True while at least one offer is selected; it is set only in the adapter's selection
     * callback.
     */
    private boolean selectionMode;
    /**
     * Tracks whether the cancel action and redeem button are currently displayed, so
     * updateSelectionControls adds or removes them only on a real change and never runs the same
     * animation twice in a row.
     */
    private boolean selectionControlsShown;

    /**
     * Set by showProgress and cleared by either load callback; the delayed runnable in
     * showProgress reads it to decide whether the loading state is still needed.
     */
    private boolean isLoading;

    public static HomeFragment newInstance() {
        return new SavedOffersFragment();
    }

    @Override
    protected void injectComponent(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected void onViewCreated() {
        // Starts a background sync each time the view is created; the receiver registered in
        // onResume reloads the list when a sync state change arrives and no sync is running.
        SyncService.startSync(getActivity());
    }

    @Override
    protected void setupViews() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Swipe left only, with no drag directions; onMove returns false so rows never reorder.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                OfferData offer = savedOffersAdapter.getItemAtPosition(viewHolder.getAdapterPosition());
                analyticsService.savedOfferSwiped(offer);
                // Progress is armed before removal so a slow remove-and-reload shows the loading
                // state; the list refreshes in onOfferRemoved.
                showProgress();
                presenter.removeOffer(offer);
            }

            // Rows whose adapter item is null get no swipe direction, so only rows backed by an
            // offer can be swiped and onSwiped always has an offer to remove.
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return savedOffersAdapter.getItemAtPosition(viewHolder.getAdapterPosition()) != null ?
                        super.getSwipeDirs(recyclerView, viewHolder) :
                        0;
            }
        });
        itemTouchHelper.attachToRecyclerView(recycler);
        btnError.setText(R.string.retry);
        btnError.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(R.string.saved_offers_error);

        // Without a valid token the empty view is recolored with the browse-mode background, title
        // and text colors.
        if (!userManager.checkToken()) {
            emptyViewContainer.setBackgroundResource(R.color.saved_offers_empty_background_browse_mode);
            emptyViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.saved_offers_empty_title_browse_mode));
            emptyViewText.setTextColor(ContextCompat.getColor(getContext(), R.color.saved_offers_empty_text_browse_mode));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_saved_offers;
    }

    @Override
    public boolean handleBackPressed() {
        // Back first cancels an active selection and is consumed; only without a selection does it
        // fall through to the caller.
        if (selectionMode) {
            clearSelection();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Localytics.tagScreen("Saved Offers");
        // Registered here and unregistered in onPause, so sync broadcasts reload the list only
        // while the fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver,
                new IntentFilter("com.welmerix.bevrageapp.action.SYNC_STATE_CHANGED"));
        showProgress();
        loadOffers();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
    }

    @Override
    public void onDestroyView() {
        // The presenter is shut down before the fragment's views are torn down.
        presenter.onDestroy();
        super.onDestroyView();
    }

    private void loadOffers() {
        // getString needs the fragment attached to an activity, and loadOffers is also reached
        // from the sync receiver and onOfferRemoved, so calls while detached are skipped silently.
        if (isAdded()) {
            presenter.loadOffers(getString(R.string.bars_and_restaurants), getString(R.string.stores));
        }
    }

    @Override
    public void onOffersLoaded(SavedOffersPresenter.SavedOffersViewModel savedOffers) {
        isLoading = false;
        // The adapter and its listeners are created on the first result only; later loads just
        // replace its view model, keeping the same adapter on the recycler.
        if (savedOffersAdapter == null) {
            savedOffersAdapter = new SavedOffersAdapter(savedOffers);
            savedOffersAdapter.setOnSelectionChangeListener(new SavedOffersAdapter.OnSelectionChangeListener() {
                @Override
                public void onOfferSelected(OfferData offer) {
                    analyticsService.savedOfferSelected(offer);
                }

                @Override
                public void onOfferUnselected(OfferData offer) {
                    analyticsService.savedOfferUnselected(offer);
                }

                @Override
                public void onSelectionChanged(Set<Integer> selectedValues, boolean isOnlyUpcs) {
                    // The label follows isOnlyUpcs on every change, but the controls are refreshed
                    // only when selection mode flips: going from 1 to 2 selected items leaves them
                    // alone, while 1 to 0 hides them.
                    if (isOnlyUpcs) {
                        tvScanTitle.setText(R.string.saved_offers_scan_barcodes);
                    } else {
                        tvScanTitle.setText(R.string.saved_offers_snap_receipts);
                    }
                    boolean selectionModeOld = selectionMode;
                    selectionMode = selectedValues.size() > 0;
                    if (selectionModeOld != selectionMode) {
                        updateSelectionControls();
                    }
                }
            });
            savedOffersAdapter.setOnDetailsClickListener(new SavedOffersAdapter.OnDetailsClickListener() {
                @Override
                public void onDetailsClick(ArrayList offers, int position) {
                    openDetails(getContext(), offers, position);
                }
            });
            recycler.setAdapter(savedOffersAdapter);
        } else {
            savedOffersAdapter.setViewModel(savedOffers);
        }

        // A result with zero items shows the empty state; any other count shows the list.
        if (savedOffers.getItemCount() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }

        // Called after every result because the state may have moved from loading or error back to
        // content, which is when hidden selection controls can reappear.
        updateSelectionControls();
    }

    /**
     * The details screen receives the whole list plus the tapped index, under the "offers_data"
     * and "offer_position" extras.
     */
    public void openDetails(Context context, ArrayList<OfferData> offers, int position) {
        Intent intent = new Intent(context, OfferDetailsActivity.class);
        intent.putExtra("offer_position", position);
        intent.putParcelableArrayListExtra("offers_data", offers);
        context.startActivity(intent);
    }

    private void showProgress() {
        // The loading state appears only if the load is still running 200 ms later; a faster
        // result clears isLoading first and the runnable does nothing, avoiding a brief flash.
        // Setting isLoading after posting is fine because the runnable runs on a later turn of the
        // view's message queue.
        multiStateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoading) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    // Leaving content hides any selection controls that were shown.
                    updateSelectionControls();
                }
            }
        }, 200);
        isLoading = true;
    }

    private void updateSelectionControls() {
        // Controls show only with a selection and visible content; in every other case, including
        // loading, empty or error, they are removed if shown.
        if (selectionMode && multiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT) {
            if (!selectionControlsShown) {
                toolbarCallback.setActionButton(R.string.saved_offers_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSelection();
                    }
                });
                showNextBtn();
                selectionControlsShown = true;
            }
        } else {
            if (selectionControlsShown) {
                toolbarCallback.removeActionButton();
                hideNextBtn();
                selectionControlsShown = false;
            }
        }
    }

    private void showNextBtn() {
        // The bottom bar hides first, and the redeem button slides to its resting position
        // (translationY 0) only when that hide animation ends, so it takes the bar's place after
        // the bar is gone.
        bottomBarCallback.onHideBottomBar(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                llScan.animate()
                        .setDuration(250)
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .start();
            }
        });
    }

    private void hideNextBtn() {
        // The button slides down by its own height over 250 ms, and the bottom bar is shown after
        // the same 250 ms, once the button is out of view.
        llScan.animate()
                .setDuration(250)
                .translationY(llScan.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        llScan.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomBarCallback.onShowBottomBar();
            }
        }, 250);
    }

    private void clearSelection() {
        savedOffersAdapter.clearSelection();
        analyticsService.savedSelectionCleared();
    }

    @Override
    public void onOffersLoadError(Throwable e) {
        isLoading = false;
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        updateSelectionControls();
    }

    @OnClick(R.id.btn_redeem)
    public void redeemOffers() {
        // Redemption runs through networkRequiredAction; the selected offers are read when the
        // runnable runs, not when the button was tapped.
        networkManager.networkRequiredAction(new Runnable() {
            @Override
            public void run() {
                List<OfferData> offers = savedOffersAdapter.getSelectedOffers();
                analyticsService.redeemSavedClicked(offers);
                savedOffersAdapter.redeem(getActivity(), offers, redemptionFlowFactory);
            }
        });
    }

    @OnClick(R.id.btn_browse_offers)
    public void onBrowseOffersClick() {
        pageCallback.selectPage(HomePage.OFFERS);
    }

    @Override
    public void onOfferRemoved() {
        SyncService.startSync(getContext());
        loadOffers();
    }

    // sync receiver

    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when no sync is running, so the list is refreshed once the sync is idle
            // rather than on every state change.
            if (!SyncService.isInProgress()) {
                loadOffers();
            }
        }
    };

}
