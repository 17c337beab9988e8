/*
 * Presents one offer's details to its view. setData stores the offer and keeps its id as text,
 * then updates the remaining time, checks for nearby stores, checks the saved state and sends a
 * one-time viewed event. The view-locations, redeem and share clicks first pass through the
 * network manager's network-required wrapper. Share, save and lookup requests keep their
 * subscriptions in fields, and onDestroy cancels all four. setData must run before any click
 * handler, since they all read the stored offer.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.RedemptionOption;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.view.OfferDetailsView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfferDetailsPresenter implements Presenter {

	private static final String TAG = OfferDetailsPresenter.class.getSimpleName();

	private final OfferDetailsView view;
	private final SavedOffersRepository savedOffers;
	private final AnalyticsService analyticsService;
	private final NetworkManager networkManager;
	private final ServerService serverService;
	private final UserManager userManager;

	private Subscription toggleSubscription;
	private Subscription checkSubscription;
	private Subscription shareSubscription;
	private Subscription locationsSubscription;

	private OfferData data;
	/**
	 * Set once the viewed event fires, so calls from setData, onResume and visibility changes
	 * report it at most once per presenter.
	 */
	private boolean analyticsSend;
	/**
	 * The offer id as text, taken in setData. Every redemption gets this id, even when it opens a
	 * copy changed by a redemption option.
	 */
	private String originalId;

	public OfferDetailsPresenter(OfferDetailsView view, ServerService serverService, UserManager userManager, NetworkManager networkManager, AnalyticsService analyticsService, SavedOffersRepository savedOffers) {
		this.view = view;
		this.serverService = serverService;
		this.userManager = userManager;
		this.networkManager = networkManager;
		this.analyticsService = analyticsService;
		this.savedOffers = savedOffers;
	}

	public void toggleSavedState() {
		// A failed toggle ends without a result, so the view and analytics keep the state as it was.
		toggleSubscription = savedOffers.toggleSavedState(data)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.onErrorResumeNext(Observable.empty())
				.subscribe(isSaved -> {
					analyticsService.offerSaved(data, isSaved);
					view.setSaved(isSaved);
					view.startSync();
				});
	}

	public void dismissShare() {
		// Once unsubscribed, a pending share response never reaches the view.
		Rx.unsubscribe(shareSubscription);
	}

	@Override
	public void onDestroy() {
		Rx.unsubscribe(toggleSubscription);
		Rx.unsubscribe(checkSubscription);
		Rx.unsubscribe(shareSubscription);
		Rx.unsubscribe(locationsSubscription);
	}

	public void setData(OfferData data) {
		this.data = data;
		this.originalId = String.valueOf(this.data.id);
		updateRemainingDate();
		checkLocations();
		checkIfSaved();
		sendAnalytics();
	}

	public void onResume() {
		updateRemainingDate();
		sendAnalytics();
	}

	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			sendAnalytics();
		}
	}

	public void onViewLocationsClick() {
		networkManager.networkRequiredAction(() -> {
			view.openNearbyLocations(data.id);
		});
	}

	public void onRedeemClick() {
		networkManager.networkRequiredAction(this::onRedeemClickImpl);
	}

	/**
	 * An offer with redemption options asks the user to choose one first, which leads on to
	 * onRedemptionOptionSelected. Otherwise redemption opens for the offer as stored.
	 */
	final void onRedeemClickImpl() {
		if (data.hasRedemptionOptions()) {
			view.showRedemptionOptionsDialog(data);
		} else {
			view.openRedemption(data, originalId);
		}
	}

	public void onRedemptionOptionSelected(RedemptionOption redemptionOption) {
		OfferData customModel;
		// Works on a clone so the chosen option does not change the stored offer. If cloning
		// fails, the stored offer itself is updated, and later redemptions see that change.
		try {
			customModel = (OfferData) data.clone();
		} catch (CloneNotSupportedException | ClassCastException e) {
			customModel = data;
		}
		customModel.updateFromRedemptionOption(redemptionOption);
		view.openRedemption(customModel, originalId);
	}

	public void onShareClick() {
		networkManager.networkRequiredAction(() -> {
			if (!userManager.isLoggedIn()) {
				view.showNeedAuthorization();
			} else {
				view.setShareLoading();
				share();
			}
		});
	}

	private void share() {
		// On success the view gets the returned share URL together with the current offer. On
		// failure the network manager handles the error first, then the view shows its share
		// error.
		shareSubscription = serverService.shareCode(data.id)
				.subscribe(response -> view.onShareDataLoaded(response.body().shareUrl, OfferDetailsPresenter.this.data), throwable -> {
					networkManager.handleThrowable(throwable);
					view.onShareError();
				});
	}

	private void updateRemainingDate() {
		if (data != null) {
			// Goes negative once the end date has passed. With 36 hours left, remainingDays is 1.5
			// and remainingHours is 36.0, and neither is rounded.
			long remainingMillis = data.endDate.getTime() - System.currentTimeMillis();
			double remainingDays = remainingMillis / (1000.0 * 60 * 60 * 24);
			double remainingHours = remainingMillis / (1000.0 * 60 * 60);
			view.onUpdateRemainingDate(data.endDate, remainingDays, remainingHours);
		}
	}

	public String getCustomOfferUrl() {
		// Built anew on each call; offer id 42 gives the API base URL followed by
		// "OffersV10/CouponDetails?couponId=42".
		return userManager.getApiBaseUrl() + "OffersV10/CouponDetails?couponId=" + data.id;
	}

	private void sendAnalytics() {
		// Does nothing while the fragment is hidden or before setData. In that case the flag stays
		// unset, so a later resume or visibility change can still send the event.
		if (view.isFragmentVisible() && data != null && !analyticsSend) {
			analyticsSend = true;
			analyticsService.offerViewed(data);
		}
	}

	private void checkIfSaved() {
		// An error counts as not saved, so the view always gets a value.
		checkSubscription = savedOffers.checkIfSaved(data.id)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.onErrorReturn(throwable -> false)
				.subscribe(view::setSaved);
	}

	/**
	 * Looks up stores near the user's zip code with the fixed arguments 3.0 and 20. Locations show
	 * only for a successful response with a non-empty list; an unsuccessful response or an error
	 * reports none.
	 */
	private void checkLocations() {
		locationsSubscription = serverService
				.stores(data.id.intValue(), userManager.getZipCode(), 3.0, 20)
				.subscribe(response -> {
					if (response.isSuccessful()) {
						view.onLocationsAvailable(response.body().locations.size() > 0);
					} else {
						view.onLocationsAvailable(false);
					}
				}, throwable -> {
					view.onLocationsAvailable(false);
				});
	}
}
