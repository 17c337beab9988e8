/*
 * Provides one presenter per screen for the fragment-scoped component, each built around the
 * stored Fragment cast to that screen's view interface. Dagger supplies the remaining constructor
 * arguments from other bindings in the graph, and @FragmentScope keeps a single presenter per
 * component instance. The cast runs only when a presenter is requested, so a module built with a
 * fragment that lacks the matching view interface fails with ClassCastException at injection time,
 * not at construction. A module instance is therefore tied to one fragment, and every presenter it
 * creates holds that fragment.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.support.v4.app.Fragment;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.AnonLocationPresenter;
import com.welmerix.bevrageapp.presenter.CategoriesPresenter;
import com.welmerix.bevrageapp.presenter.ChangePasswordPresenter;
import com.welmerix.bevrageapp.presenter.InviteFriendsPresenter;
import com.welmerix.bevrageapp.presenter.LoginPresenter;
import com.welmerix.bevrageapp.presenter.OfferDetailsPresenter;
import com.welmerix.bevrageapp.presenter.OfferListPresenter;
import com.welmerix.bevrageapp.presenter.PaymentMethodSelectionPresenter;
import com.welmerix.bevrageapp.presenter.PaymentsTabPresenter;
import com.welmerix.bevrageapp.presenter.ResetPasswordPresenter;
import com.welmerix.bevrageapp.presenter.SavedOffersPresenter;
import com.welmerix.bevrageapp.presenter.SignUpPresenter;
import com.welmerix.bevrageapp.util.FBController;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.view.AnonLocationView;
import com.welmerix.bevrageapp.view.CategoriesView;
import com.welmerix.bevrageapp.view.ChangePasswordView;
import com.welmerix.bevrageapp.view.InviteFriendsView;
import com.welmerix.bevrageapp.view.LoginView;
import com.welmerix.bevrageapp.view.OfferDetailsView;
import com.welmerix.bevrageapp.view.OfferListView;
import com.welmerix.bevrageapp.view.PaymentMethodSelectionView;
import com.welmerix.bevrageapp.view.PaymentsTabView;
import com.welmerix.bevrageapp.view.ResetPasswordView;
import com.welmerix.bevrageapp.view.SavedOffersView;
import com.welmerix.bevrageapp.view.SignUpView;
import com.welmerix.bevrageapp.view.state.PaymentMethodSelectionViewState;
import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    /**
     * The fragment that every presenter from this module reports to; each provider method casts it
     * to a different view interface.
     */
    private Fragment fragment;

    /**
     * Pass the fragment being injected, since that fragment becomes the view of every presenter
     * this module provides.
     */
    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Also receives the LocationController, which only this provider and the two offer and
     * category presenters take.
     */
    @Provides @FragmentScope
    AnonLocationPresenter provideAnonLocationPresenter(ServerService serverService, UserManager userManager, NetworkManager networkManager, LocationController locationController) {
        return new AnonLocationPresenter((AnonLocationView) fragment, serverService, userManager, networkManager, locationController);
    }

    /**
     * Takes the AnalyticsService, unlike the login presenter, which takes an FBController in the
     * same final position.
     */
    @Provides @FragmentScope
    SignUpPresenter provideSignUpPresenter(ServerService serverService, UserManager userManager,
                                           NetworkManager networkManager, DeviceManager deviceManager,
                                           AnalyticsService analyticsService) {
        return new SignUpPresenter((SignUpView) fragment, serverService, userManager, networkManager, deviceManager, analyticsService);
    }

    @Provides @FragmentScope
    LoginPresenter provideLoginPresenter(ServerService serverService, UserManager userManager,
                                         NetworkManager networkManager, DeviceManager deviceManager,
                                         FBController fbController) {
        return new LoginPresenter((LoginView) fragment, serverService, userManager, networkManager, deviceManager, fbController);
    }

    /**
     * Source of ChangePasswordFragment's presenter, built from only the server service, user
     * manager and network manager, in that order after the view.
     */
    @Provides @FragmentScope
    ChangePasswordPresenter provideChangePasswordPresenter(ServerService serverService, UserManager userManager,
                                                           NetworkManager networkManager) {
        return new ChangePasswordPresenter((ChangePasswordView) fragment, serverService, userManager, networkManager);
    }

    /**
     * Argument order here is network manager then server service, the reverse of the order in the
     * other providers, so keep it in step with the constructor.
     */
    @Provides @FragmentScope
    ResetPasswordPresenter provideResetPasswordPresenter(NetworkManager networkManager, ServerService serverService) {
        return new ResetPasswordPresenter((ResetPasswordView) fragment, networkManager, serverService);
    }

    /**
     * Needs only the saved-offers repository, with no server or network collaborators.
     */
    @Provides @FragmentScope
    SavedOffersPresenter provideSavedOffersPresenter(SavedOffersRepository savedOffers) {
        return new SavedOffersPresenter((SavedOffersView) fragment, savedOffers);
    }

    @Provides @FragmentScope
    PaymentsTabPresenter providePaymentsTabPresenter(UserManager userManager, NetworkManager networkManager,
                                                     ServerService serverService) {
        return new PaymentsTabPresenter((PaymentsTabView) fragment, userManager, networkManager, serverService);
    }

    /**
     * The view state comes from another binding in the graph and is passed second, right after the
     * view.
     */
    @Provides @FragmentScope
    PaymentMethodSelectionPresenter providePaymentMethodSelectionPresenter(PaymentMethodSelectionViewState viewState,
                                                                           NetworkManager networkManager,
                                                                           ServerService serverService,
                                                                           AnalyticsService analyticsService) {
        return new PaymentMethodSelectionPresenter(
            (PaymentMethodSelectionView) fragment,
            viewState,
            networkManager,
            serverService,
            analyticsService);
    }

    /**
     * Unlike its neighbours, this provider passes networkManager before userManager.
     */
    @Provides @FragmentScope
    InviteFriendsPresenter provideInviteFriendsPresenter(ServerService serverService,
                                                         NetworkManager networkManager, UserManager userManager) {
        return new InviteFriendsPresenter((InviteFriendsView) fragment, serverService, networkManager, userManager);
    }

    /**
     * CategoriesPresenter and OfferListPresenter receive the same six collaborators in the same
     * order, including RxPermissions.
     */
    @Provides @FragmentScope
    CategoriesPresenter provideCategoriesPresenter(ServerService serverService, NetworkManager networkManager,
                                                   UserManager userManager, RxPermissions rxPerm, AnalyticsService analytics,
                                                   LocationController locationController) {
        return new CategoriesPresenter((CategoriesView) fragment, serverService, networkManager, userManager, rxPerm, analytics, locationController);
    }

    @Provides @FragmentScope
    OfferListPresenter provideOfferListPresenter(ServerService serverService, NetworkManager networkManager,
                                                 UserManager userManager, RxPermissions rxPerm, AnalyticsService analytics, LocationController locationController) {
        return new OfferListPresenter((OfferListView) fragment, serverService, networkManager, userManager, rxPerm, analytics, locationController);
    }

    /**
     * Shares the SavedOffersRepository type with SavedOffersPresenter; whether both get the same
     * instance depends on how that repository is bound.
     */
    @Provides @FragmentScope
    OfferDetailsPresenter provideOfferDetailsPresenter(ServerService serverService, UserManager userManager, NetworkManager networkManager,
                                                       AnalyticsService analyticsService, SavedOffersRepository savedOffers) {
        return new OfferDetailsPresenter((OfferDetailsView) fragment, serverService, userManager, networkManager, analyticsService, savedOffers);
    }
}
