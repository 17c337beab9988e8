/*
 * Builds the presenters and helpers that depend on the current Activity for the ActivityComponent.
 * The module wraps one Activity and every provider passes that same reference on, each presenter
 * provider casting it to the type its presenter expects, so a component can supply only presenters
 * whose type its activity matches; asking for another throws ClassCastException. Methods marked
 * @ActivityScope yield one object per component, so presenters in one component share a single
 * NetworkManager, while LocationController has no scope and is made on each request. Inputs such
 * as ServerService and UserManager come from bindings outside this module.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.app.Activity;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.FileManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.PrefsManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.CacheManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.AccountInfoPresenter;
import com.welmerix.bevrageapp.presenter.CheckSetupPresenter;
import com.welmerix.bevrageapp.presenter.NearbyLocationsPresenter;
import com.welmerix.bevrageapp.presenter.OfferDetailsPagerPresenter;
import com.welmerix.bevrageapp.presenter.PaypalSetupPresenter;
import com.welmerix.bevrageapp.presenter.RedeemPresenter;
import com.welmerix.bevrageapp.presenter.TransactionListPresenter;
import com.welmerix.bevrageapp.util.FBController;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.view.CheckSetupView;
import com.welmerix.bevrageapp.view.OfferDetailsPagerView;
import com.welmerix.bevrageapp.view.PaypalSetupView;
import com.welmerix.bevrageapp.view.state.RedeemViewState;
import com.welmerix.bevrageapp.view.state.TransactionListViewState;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    //region variables
    private Activity activity;
    //endregion

    //region initialization
    public ActivityModule(Activity activity) {
        // Held for the component's life and handed to each presenter and helper below, so the
        // module must be built with the activity that will request them.
        this.activity = activity;
    }
    //endregion

    //region public methods
    @Provides
    @ActivityScope
    OfferDetailsPagerPresenter provideOfferDetailsPagerPresenter(
            ServerService serverService, UserManager userManager,
            NetworkManager networkManager
    ) {
        // Casts to the view interface rather than an activity class, so any activity implementing
        // OfferDetailsPagerView can receive this presenter.
        return new OfferDetailsPagerPresenter((OfferDetailsPagerView) activity, serverService, userManager, networkManager);
    }

    @Provides
    @ActivityScope
    CheckSetupPresenter provideCheckSetupPresenter(
            ServerService serverService, AnalyticsService analyticsService,
            NetworkManager networkManager
    ) {
        return new CheckSetupPresenter((CheckSetupView) activity, serverService, analyticsService, networkManager);
    }

    @Provides
    @ActivityScope
    PaypalSetupPresenter providePaypalSetupPresenter(
            ServerService serverService, AnalyticsService analyticsService,
            NetworkManager networkManager
    ) {
        return new PaypalSetupPresenter((PaypalSetupView) activity, serverService, analyticsService, networkManager);
    }

    @Provides
    @ActivityScope
    NearbyLocationsPresenter provideNearbyLocationsPresenter(
            ServerService serverService, UserManager userManager,
            NetworkManager networkManager, LocationController locationController
    ) {
        // Unlike the interface casts above, this one needs the concrete NearbyLocationsActivity,
        // so only that class can receive this presenter; its LocationController argument is a
        // fresh one per request because that provider has no scope.
        return new NearbyLocationsPresenter(
                (NearbyLocationsActivity) activity, serverService,
                userManager, networkManager, locationController
        );
    }

    @Provides
    @ActivityScope
    AccountInfoPresenter provideAccountInfoPresenter(
            ServerService serverService, UserManager userManager,
            NetworkManager networkManager
    ) {
        return new AccountInfoPresenter(
                (AccountInfoActivity) activity, serverService,
                userManager, networkManager
        );
    }

    @Provides
    @ActivityScope
    TransactionListPresenter provideTransactionListPresenter(
            TransactionListViewState viewState, ServerService serverService,
            NetworkManager networkManager
    ) {
        return new TransactionListPresenter(
                (TransactionListActivity) activity, viewState,
                serverService, networkManager
        );
    }

    @Provides
    @ActivityScope
    RedeemPresenter provideRedeemPresenter(
            RedeemViewState viewState, PrefsManager prefs, FileManager fileManager,
            ServerService serverService, UserManager userManager, NetworkManager networkManager,
            DeviceManager device, CacheManager cache, AnalyticsService analyticsService,
            SavedOffersRepository savedOffers
    ) {
        // The widest presenter here: besides the network pieces it takes the saved view state,
        // prefs, files, device, cache, analytics and saved-offer repository, all resolved before
        // this call.
        return new RedeemPresenter(
                (RedeemActivity) activity, viewState, prefs, fileManager, serverService,
                userManager, networkManager, device, cache, analyticsService, savedOffers
        );
    }

    @Provides LocationController providesLocationController() {
        return new LocationController(activity);
    }

    @ActivityScope
    @Provides
    FBController provideFBController() {
        return new FBController(activity);
    }

    @Provides
    @ActivityScope
    NetworkManager provideNetworkManager(ConnectionManager connectionManager) {
        // Scoped, so within one component every presenter above receives this same NetworkManager;
        // the ConnectionManager comes from a binding outside this module.
        return new NetworkManager(activity, connectionManager);
    }
    //endregion
    
}
