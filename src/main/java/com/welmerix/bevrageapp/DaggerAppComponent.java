/*
 * Builds the app's object graph with Dagger. The Builder collects a NetModule and an AppModule,
 * build() checks that both are set, and initialize() links factories into providers, so each
 * object is created from the providers it depends on. App-wide objects wrapped in DoubleCheck are
 * created on first request and then shared by the application, the sync service, the share
 * receiver and every child component. plus(ActivityModule) creates an activity-level component
 * with its own cached presenters, and that component's plus(FragmentModule) creates a
 * fragment-level component that reads providers from both outer levels. Each inject method hands
 * an existing instance to a members injector, which fills its injected fields from these
 * providers.
 */
package com.welmerix.bevrageapp;

import android.app.Application;
import android.content.Context;

import com.welmerix.bevrageapp.adapter.BannersPagerAdapter;
import com.welmerix.bevrageapp.adapter.BannersPagerAdapter_MembersInjector;
import com.welmerix.bevrageapp.analytics.AnalyticsInterface;
import com.welmerix.bevrageapp.analytics.AnalyticsModule;
import com.welmerix.bevrageapp.analytics.AnalyticsModule_ProvidesAppsFlyerServiceFactory;
import com.welmerix.bevrageapp.analytics.AnalyticsModule_ProvidesLocalyticsServiceFactory;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.analytics.AnalyticsService_Factory;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository_Factory;
import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.DeviceManager_Factory;
import com.welmerix.bevrageapp.manager.FileManager;
import com.welmerix.bevrageapp.manager.FileManager_Factory;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.PrefsManager;
import com.welmerix.bevrageapp.manager.PrefsManager_Factory;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.manager.UserManager_Factory;
import com.welmerix.bevrageapp.network.CacheManager;
import com.welmerix.bevrageapp.network.CacheManager_Factory;
import com.welmerix.bevrageapp.network.NetModule;
import com.welmerix.bevrageapp.network.NetModule_ProvideGsonFactory;
import com.welmerix.bevrageapp.network.NetModule_ProvideOkHttpClientServerFactory;
import com.welmerix.bevrageapp.network.NetModule_ProvideRetrofitServerFactory;
import com.welmerix.bevrageapp.network.NetModule_ProvidesConnectionManagerFactory;
import com.welmerix.bevrageapp.network.NetModule_ProvidesServerServiceFactory;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.network.sync.SyncService_MembersInjector;
import com.welmerix.bevrageapp.presenter.AccountInfoPresenter;
import com.welmerix.bevrageapp.presenter.AnonLocationPresenter;
import com.welmerix.bevrageapp.presenter.CategoriesPresenter;
import com.welmerix.bevrageapp.presenter.ChangePasswordPresenter;
import com.welmerix.bevrageapp.presenter.CheckSetupPresenter;
import com.welmerix.bevrageapp.presenter.InviteFriendsPresenter;
import com.welmerix.bevrageapp.presenter.LoginPresenter;
import com.welmerix.bevrageapp.presenter.NearbyLocationsPresenter;
import com.welmerix.bevrageapp.presenter.OfferDetailsPagerPresenter;
import com.welmerix.bevrageapp.presenter.OfferDetailsPresenter;
import com.welmerix.bevrageapp.presenter.OfferListPresenter;
import com.welmerix.bevrageapp.presenter.PaymentMethodSelectionPresenter;
import com.welmerix.bevrageapp.presenter.PaymentsTabPresenter;
import com.welmerix.bevrageapp.presenter.PaypalSetupPresenter;
import com.welmerix.bevrageapp.presenter.RedeemPresenter;
import com.welmerix.bevrageapp.presenter.ResetPasswordPresenter;
import com.welmerix.bevrageapp.presenter.SavedOffersPresenter;
import com.welmerix.bevrageapp.presenter.SignUpPresenter;
import com.welmerix.bevrageapp.presenter.TransactionListPresenter;
import com.welmerix.bevrageapp.receiver.ShareResultReceiver;
import com.welmerix.bevrageapp.receiver.ShareResultReceiver_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.AccountInfoActivity;
import com.welmerix.bevrageapp.ui.activity.AccountInfoActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.ActivityComponent;
import com.welmerix.bevrageapp.ui.activity.ActivityModule;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideAccountInfoPresenterFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideCheckSetupPresenterFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideFBControllerFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideNearbyLocationsPresenterFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideNetworkManagerFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideOfferDetailsPagerPresenterFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvidePaypalSetupPresenterFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideRedeemPresenterFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvideTransactionListPresenterFactory;
import com.welmerix.bevrageapp.ui.activity.ActivityModule_ProvidesLocationControllerFactory;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.ui.activity.AuthActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.CheckSetupActivity;
import com.welmerix.bevrageapp.ui.activity.CheckSetupActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.activity.HomeActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.LogoutActivity;
import com.welmerix.bevrageapp.ui.activity.LogoutActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.NearbyLocationsActivity;
import com.welmerix.bevrageapp.ui.activity.NearbyLocationsActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.ParseDeepLinkActivity;
import com.welmerix.bevrageapp.ui.activity.ParseDeepLinkActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.PaymentDetailsActivity;
import com.welmerix.bevrageapp.ui.activity.PaymentDetailsActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.PaypalSetupActivity;
import com.welmerix.bevrageapp.ui.activity.PaypalSetupActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.RedeemActivity;
import com.welmerix.bevrageapp.ui.activity.RedeemActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.RedemptionCompleteActivity;
import com.welmerix.bevrageapp.ui.activity.RedemptionCompleteActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.SplashActivity;
import com.welmerix.bevrageapp.ui.activity.SplashActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.SupportActivity;
import com.welmerix.bevrageapp.ui.activity.SupportActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.SupportEmailActivity;
import com.welmerix.bevrageapp.ui.activity.SupportEmailActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.ToolbarActivity;
import com.welmerix.bevrageapp.ui.activity.ToolbarActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.TransactionListActivity;
import com.welmerix.bevrageapp.ui.activity.TransactionListActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.activity.WebViewActivity;
import com.welmerix.bevrageapp.ui.activity.WebViewActivity_MembersInjector;
import com.welmerix.bevrageapp.ui.dialog.ChooseApiUrlDialog;
import com.welmerix.bevrageapp.ui.dialog.ChooseApiUrlDialog_MembersInjector;
import com.welmerix.bevrageapp.ui.dialog.CustomApiUrlDialog;
import com.welmerix.bevrageapp.ui.dialog.CustomApiUrlDialog_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.AnonLocationFragment;
import com.welmerix.bevrageapp.ui.fragment.AnonLocationFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.BeverageIndustryInfoFragment;
import com.welmerix.bevrageapp.ui.fragment.BeverageIndustryInfoFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.CategoriesFragment;
import com.welmerix.bevrageapp.ui.fragment.CategoriesFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.ChangePasswordFragment;
import com.welmerix.bevrageapp.ui.fragment.ChangePasswordFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.FragmentComponent;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideAnonLocationPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideCategoriesPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideChangePasswordPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideInviteFriendsPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideLoginPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideOfferDetailsPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideOfferListPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvidePaymentMethodSelectionPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvidePaymentsTabPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideResetPasswordPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideSavedOffersPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule_ProvideSignUpPresenterFactory;
import com.welmerix.bevrageapp.ui.fragment.IntroFragment;
import com.welmerix.bevrageapp.ui.fragment.IntroFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.InviteFriendsFragment;
import com.welmerix.bevrageapp.ui.fragment.InviteFriendsFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.LoginFragment;
import com.welmerix.bevrageapp.ui.fragment.LoginFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsWebViewFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsWebViewFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.OfferListFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferListFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.PaymentMethodSelectionFragment;
import com.welmerix.bevrageapp.ui.fragment.PaymentMethodSelectionFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.PaymentsDashboardFragment;
import com.welmerix.bevrageapp.ui.fragment.PaymentsDashboardFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.PaymentsTabFragment;
import com.welmerix.bevrageapp.ui.fragment.PaymentsTabFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.ResetPasswordFragment;
import com.welmerix.bevrageapp.ui.fragment.ResetPasswordFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.SavedOffersFragment;
import com.welmerix.bevrageapp.ui.fragment.SavedOffersFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.SettingsFragment;
import com.welmerix.bevrageapp.ui.fragment.SettingsFragment_MembersInjector;
import com.welmerix.bevrageapp.ui.fragment.SignUpFragment;
import com.welmerix.bevrageapp.ui.fragment.SignUpFragment_MembersInjector;
import com.welmerix.bevrageapp.util.DevUrlWarningFactory;
import com.welmerix.bevrageapp.util.DevUrlWarningFactory_Factory;
import com.welmerix.bevrageapp.util.FBController;
import com.welmerix.bevrageapp.util.FBController_MembersInjector;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory_Factory;
import com.welmerix.bevrageapp.util.ShareFlowFactory;
import com.welmerix.bevrageapp.util.ShareFlowFactory_Factory;
import com.welmerix.bevrageapp.view.state.PaymentMethodSelectionViewState_Factory;
import com.welmerix.bevrageapp.view.state.RedeemViewState_Factory;
import com.welmerix.bevrageapp.view.state.TransactionListViewState_Factory;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. Its providers are assigned once, in initialize() from the constructor, and are
 * never reassigned. The inner component classes read these fields directly, so every activity and
 * fragment component built from one instance shares the same cached app-wide objects.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached provider of the Application taken from the AppModule. The prefs, device and file
   * managers, the application context and RxPermissions are all built from it.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * One cached PrefsManager built from the Application. Besides UserManager, the RedeemPresenter
   * factory in each activity component also reads it, so both see the same instance.
   */
  private Provider<PrefsManager> prefsManagerProvider;

  /**
   * CacheManager has no inputs and is cached, so UserManager, ServerService and RedeemPresenter
   * all receive the one shared instance.
   */
  private Provider<CacheManager> cacheManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() goes back to the AppModule factory instead of a
   * cached value. The AppsFlyer provider is the only consumer.
   */
  private Provider<Context> providesApplicationContextProvider;

  /**
   * Cached analytics backend. It is registered under the "localytics" key in the map that
   * AnalyticsService receives.
   */
  private Provider<AnalyticsInterface> providesLocalyticsServiceProvider;

  /**
   * Cached analytics backend, registered under the "appsflyer" key. It needs the application
   * context, so that provider must be assigned first.
   */
  private Provider<AnalyticsInterface> providesAppsFlyerServiceProvider;

  /**
   * Map from backend name to provider. The values stay providers, so no backend is built just by
   * building the map.
   */
  @SuppressWarnings("rawtypes")
  private Provider<Map<String, Provider<AnalyticsInterface>>>
      mapOfStringAndProviderOfAnalyticsInterfaceProvider;

  /**
   * Turns the provider map into a name-to-instance map by calling get() on each entry when the map
   * is requested. Both entries are cached, so every request returns the same two backend
   * instances.
   */
  private Provider<Map<String, AnalyticsInterface>> mapOfStringAndAnalyticsInterfaceProvider;

  /**
   * Cached AnalyticsService fed with the name-to-backend map. Injectors and presenters at all
   * three component levels take this provider, so analytics state is shared app-wide.
   */
  private Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Cached UserManager built from prefs, cache and analytics. The HTTP client, Retrofit and
   * ServerService depend on it, and so do many screen injectors.
   */
  private Provider<UserManager> userManagerProvider;

  /**
   * Cached HTTP client from the NetModule. It also takes UserManager, so the client is built with
   * access to the user state.
   */
  private Provider<OkHttpClient> provideOkHttpClientServerProvider;

  /**
   * Cached Gson from the NetModule. Retrofit is its only consumer.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Cached Retrofit instance that combines Gson, the HTTP client and UserManager. ServerService is
   * its only consumer.
   */
  private Provider<Retrofit> provideRetrofitServerProvider;

  /**
   * Cached ConnectionManager from the NetModule alone. ServerService, SyncService, each activity's
   * NetworkManager and BannersPagerAdapter all receive this single instance.
   */
  private Provider<ConnectionManager> providesConnectionManagerProvider;

  /**
   * Cached ServerService built from Retrofit, ConnectionManager, UserManager and CacheManager. It
   * is the server access point handed to most presenters.
   */
  private Provider<ServerService> providesServerServiceProvider;

  /**
   * Not cached, so each get() goes back to DeviceManager_Factory with the cached Application.
   */
  private Provider<DeviceManager> deviceManagerProvider;

  /**
   * Not cached. Only the categories and offer list presenter factories at fragment level read it.
   */
  private Provider<RxPermissions> providesRxPermissionsProvider;

  /**
   * Fills the injected members of the application object with server, user, device and analytics
   * providers.
   */
  private MembersInjector<WelmerixApp> welmerixAppMembersInjector;

  private MembersInjector<SyncService> syncServiceMembersInjector;

  private MembersInjector<ShareResultReceiver> shareResultReceiverMembersInjector;

  /**
   * Cached repository with no inputs. HomeActivity, RedeemPresenter and the saved offers, offer
   * details and settings screens all share it.
   */
  private Provider<SavedOffersRepository> savedOffersRepositoryProvider;

  /**
   * Cached FileManager built from the Application. The RedeemPresenter factory is its only
   * consumer.
   */
  private Provider<FileManager> fileManagerProvider;

  /**
   * Private, so Builder.build() is the only way in, and it has already checked both modules. The
   * assert runs only when Java assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Both netModule() and appModule() must be called before build(), or
   * build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider reference it is given at create() time, so a field must be
   * assigned before it is passed on. Moving a line above its dependencies would hand null to a
   * factory. For example, UserManager needs prefs, cache and analytics first; the HTTP client
   * needs UserManager; Retrofit needs Gson and the client; and ServerService needs Retrofit.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the first get(), so every later request returns the same Application
    // instance from the AppModule.
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    this.prefsManagerProvider =
        DoubleCheck.provider(PrefsManager_Factory.create(providesApplicationProvider));

    // No dependencies, so this can sit anywhere before UserManager, its first consumer.
    this.cacheManagerProvider = DoubleCheck.provider(CacheManager_Factory.create());

    this.providesLocalyticsServiceProvider =
        DoubleCheck.provider(AnalyticsModule_ProvidesLocalyticsServiceFactory.create());

    // Assigned after the Application provider, which it wraps. It is assigned before the AppsFlyer
    // provider, which takes it as input.
    this.providesApplicationContextProvider =
        AppModule_ProvidesApplicationContextFactory.create(
            builder.appModule, providesApplicationProvider);

    this.providesAppsFlyerServiceProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvidesAppsFlyerServiceFactory.create(
                providesApplicationContextProvider));

    // The size argument 2 matches the two put() calls. The key strings become the keys of the map
    // that AnalyticsService receives, so renaming one changes what AnalyticsService can look up.
    this.mapOfStringAndProviderOfAnalyticsInterfaceProvider =
        MapProviderFactory.<String, AnalyticsInterface>builder(2)
            .put("localytics", providesLocalyticsServiceProvider)
            .put("appsflyer", providesAppsFlyerServiceProvider)
            .build();

    // Wraps the provider map so that consumers get instances instead of providers; see the field
    // comment above.
    this.mapOfStringAndAnalyticsInterfaceProvider =
        MapFactory.create(mapOfStringAndProviderOfAnalyticsInterfaceProvider);

    // Assigned after both backend providers and the map, since its factory reads the map provider.
    this.analyticsServiceProvider =
        DoubleCheck.provider(AnalyticsService_Factory.create(mapOfStringAndAnalyticsInterfaceProvider));

    // Needs prefs, cache and analytics, which is why those three are assigned above this line.
    this.userManagerProvider =
        DoubleCheck.provider(
            UserManager_Factory.create(
                prefsManagerProvider, cacheManagerProvider, analyticsServiceProvider));

    // Takes the NetModule and UserManager. It must follow UserManager and come before Retrofit.
    this.provideOkHttpClientServerProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpClientServerFactory.create(
                builder.netModule, userManagerProvider));

    // Independent of the other providers apart from the NetModule. It only has to precede
    // Retrofit.
    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    // Depends on Gson, the HTTP client and UserManager, so all three must already be set.
    this.provideRetrofitServerProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitServerFactory.create(
                builder.netModule,
                provideGsonProvider,
                provideOkHttpClientServerProvider,
                userManagerProvider));

    // Needs only the NetModule. It is placed before ServerService, which consumes it.
    this.providesConnectionManagerProvider =
        DoubleCheck.provider(NetModule_ProvidesConnectionManagerFactory.create(builder.netModule));

    // Last of the network chain, because it consumes Retrofit, ConnectionManager, UserManager and
    // CacheManager.
    this.providesServerServiceProvider =
        DoubleCheck.provider(
            NetModule_ProvidesServerServiceFactory.create(
                builder.netModule,
                provideRetrofitServerProvider,
                providesConnectionManagerProvider,
                userManagerProvider,
                cacheManagerProvider));

    // Not cached. Each consumer that calls get() goes back to the factory.
    this.deviceManagerProvider = DeviceManager_Factory.create(providesApplicationProvider);

    // Uses four providers that are all assigned above. The injector stores them, and lookups
    // happen when injectMembers runs.
    this.welmerixAppMembersInjector =
        WelmerixApp_MembersInjector.create(
            providesServerServiceProvider,
            userManagerProvider,
            deviceManagerProvider,
            analyticsServiceProvider);

    // The sync service receives the same cached ServerService, UserManager and ConnectionManager
    // as the rest of the app.
    this.syncServiceMembersInjector =
        SyncService_MembersInjector.create(
            providesServerServiceProvider,
            userManagerProvider,
            providesConnectionManagerProvider);

    // The share receiver only needs analytics.
    this.shareResultReceiverMembersInjector =
        ShareResultReceiver_MembersInjector.create(analyticsServiceProvider);

    // Assigned after the app-level injectors because none of them use it. Activity components read
    // it later.
    this.savedOffersRepositoryProvider = DoubleCheck.provider(SavedOffersRepository_Factory.create());

    // Cached and built from the Application. Only activity components read it.
    this.fileManagerProvider = DoubleCheck.provider(FileManager_Factory.create(providesApplicationProvider));

    // Not cached. It is assigned last, which is safe because only fragment components read it, and
    // they are created long after this constructor returns.
    this.providesRxPermissionsProvider =
        AppModule_ProvidesRxPermissionsFactory.create(builder.appModule, providesApplicationProvider);
  }

  /**
   * The instance is supplied by the caller. This only sets its injected members, so it must run
   * before those members are used.
   */
  @Override
  public void inject(WelmerixApp welmerixApp) {
    welmerixAppMembersInjector.injectMembers(welmerixApp);
  }

  /**
   * Fills the sync service's server, user and connection fields on an existing instance.
   */
  @Override
  public void inject(SyncService syncService) {
    syncServiceMembersInjector.injectMembers(syncService);
  }

  /**
   * Gives the receiver the shared AnalyticsService.
   */
  @Override
  public void inject(ShareResultReceiver shareResultReceiver) {
    shareResultReceiverMembersInjector.injectMembers(shareResultReceiver);
  }

  /**
   * Each call creates a separate activity component with its own cached NetworkManager, presenters
   * and FBController. A null module throws from the constructor's null check.
   */
  @Override
  public ActivityComponent plus(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Inner class, so it reads the app component's provider fields directly and shares its cached
   * objects. Its own DoubleCheck providers are cached only for the life of this instance.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Module passed to every activity-level factory. It cannot be null after construction.
     */
    private final ActivityModule activityModule;

    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private MembersInjector<AuthActivity> authActivityMembersInjector;

    private MembersInjector<ToolbarActivity> toolbarActivityMembersInjector;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    /**
     * Cached once per activity component. Every presenter in this component and in its fragment
     * components receives the same NetworkManager.
     */
    private Provider<NetworkManager> provideNetworkManagerProvider;

    /**
     * Cached per component, so repeated inject(OfferDetailsActivity) calls on the same component
     * get the same presenter instance.
     */
    private Provider<OfferDetailsPagerPresenter> provideOfferDetailsPagerPresenterProvider;

    private MembersInjector<OfferDetailsActivity> offerDetailsActivityMembersInjector;

    private Provider<CheckSetupPresenter> provideCheckSetupPresenterProvider;

    private MembersInjector<CheckSetupActivity> checkSetupActivityMembersInjector;

    private Provider<PaypalSetupPresenter> providePaypalSetupPresenterProvider;

    private MembersInjector<PaypalSetupActivity> paypalSetupActivityMembersInjector;

    private Provider<AccountInfoPresenter> provideAccountInfoPresenterProvider;

    private MembersInjector<AccountInfoActivity> accountInfoActivityMembersInjector;

    /**
     * Not cached, so each get() goes back to the ActivityModule factory. The nearby, anon
     * location, categories and offer list presenters read it.
     */
    private Provider<LocationController> providesLocationControllerProvider;

    private Provider<NearbyLocationsPresenter> provideNearbyLocationsPresenterProvider;

    private MembersInjector<NearbyLocationsActivity> nearbyLocationsActivityMembersInjector;

    private Provider<TransactionListPresenter> provideTransactionListPresenterProvider;

    private MembersInjector<TransactionListActivity> transactionListActivityMembersInjector;

    private MembersInjector<PaymentDetailsActivity> paymentDetailsActivityMembersInjector;

    private Provider<RedeemPresenter> provideRedeemPresenterProvider;

    private MembersInjector<RedeemActivity> redeemActivityMembersInjector;

    /**
     * Not cached. It is used by the redemption complete and deep link activities and by the invite
     * friends, offer details and offer details web view fragments.
     */
    private Provider<ShareFlowFactory> shareFlowFactoryProvider;

    private MembersInjector<RedemptionCompleteActivity> redemptionCompleteActivityMembersInjector;

    private MembersInjector<SupportActivity> supportActivityMembersInjector;

    private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

    private MembersInjector<ParseDeepLinkActivity> parseDeepLinkActivityMembersInjector;

    private MembersInjector<SupportEmailActivity> supportEmailActivityMembersInjector;

    private MembersInjector<LogoutActivity> logoutActivityMembersInjector;

    /**
     * Cached per activity component. No injector at this level reads it; only the fragment-level
     * intro injector and login presenter do.
     */
    private Provider<FBController> provideFBControllerProvider;

    /**
     * Injector used by inject(FBController) to fill members of an instance the caller passes in.
     * It is separate from the provider above, which the ActivityModule builds.
     */
    private MembersInjector<FBController> fBControllerMembersInjector;

    /**
     * Gives the banner adapter only the shared ConnectionManager.
     */
    private MembersInjector<BannersPagerAdapter> bannersPagerAdapterMembersInjector;

    /**
     * Rejects a null module with a NullPointerException before any factory receives it.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      initialize();
    }

    /**
     * All outer-level providers are already set when this runs, because the app component finishes
     * initialize() in its own constructor. Within this method the same rule applies: a provider
     * must be assigned before a factory receives it.
     */
    private void initialize() {

      // Splash only needs UserManager and analytics from the app level.
      this.splashActivityMembersInjector =
          SplashActivity_MembersInjector.create(userManagerProvider, analyticsServiceProvider);

      this.authActivityMembersInjector =
          AuthActivity_MembersInjector.create(userManagerProvider, analyticsServiceProvider);

      // ToolbarActivity only receives UserManager.
      this.toolbarActivityMembersInjector = ToolbarActivity_MembersInjector.create(userManagerProvider);

      // HomeActivity also receives the shared saved offers repository.
      this.homeActivityMembersInjector =
          HomeActivity_MembersInjector.create(
              userManagerProvider, analyticsServiceProvider, savedOffersRepositoryProvider);

      // Created first because most presenters below take it.
      this.provideNetworkManagerProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideNetworkManagerFactory.create(
                  activityModule, providesConnectionManagerProvider));

      // Cached per activity component. It combines the module, ServerService, UserManager and this
      // component's NetworkManager.
      this.provideOfferDetailsPagerPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideOfferDetailsPagerPresenterFactory.create(
                  activityModule,
                  providesServerServiceProvider,
                  userManagerProvider,
                  provideNetworkManagerProvider));

      // Built after its presenter provider, which it stores.
      this.offerDetailsActivityMembersInjector =
          OfferDetailsActivity_MembersInjector.create(
              userManagerProvider, provideOfferDetailsPagerPresenterProvider);

      // Cached per component. It takes the module, server, analytics and network manager.
      this.provideCheckSetupPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideCheckSetupPresenterFactory.create(
                  activityModule,
                  providesServerServiceProvider,
                  analyticsServiceProvider,
                  provideNetworkManagerProvider));

      this.checkSetupActivityMembersInjector =
          CheckSetupActivity_MembersInjector.create(
              userManagerProvider, provideCheckSetupPresenterProvider);

      // Same input pattern as the check setup presenter, but with its own factory.
      this.providePaypalSetupPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvidePaypalSetupPresenterFactory.create(
                  activityModule,
                  providesServerServiceProvider,
                  analyticsServiceProvider,
                  provideNetworkManagerProvider));

      this.paypalSetupActivityMembersInjector =
          PaypalSetupActivity_MembersInjector.create(
              userManagerProvider, providePaypalSetupPresenterProvider);

      // Cached per component. It takes the module, server, user and network manager.
      this.provideAccountInfoPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideAccountInfoPresenterFactory.create(
                  activityModule,
                  providesServerServiceProvider,
                  userManagerProvider,
                  provideNetworkManagerProvider));

      this.accountInfoActivityMembersInjector =
          AccountInfoActivity_MembersInjector.create(
              userManagerProvider, provideAccountInfoPresenterProvider);

      // Unscoped, so the nearby presenter receives a fresh get() each time its factory asks.
      this.providesLocationControllerProvider =
          ActivityModule_ProvidesLocationControllerFactory.create(activityModule);

      // Adds the location controller to the usual server, user and network inputs, which is why it
      // follows the location controller's assignment.
      this.provideNearbyLocationsPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideNearbyLocationsPresenterFactory.create(
                  activityModule,
                  providesServerServiceProvider,
                  userManagerProvider,
                  provideNetworkManagerProvider,
                  providesLocationControllerProvider));

      this.nearbyLocationsActivityMembersInjector =
          NearbyLocationsActivity_MembersInjector.create(
              userManagerProvider, provideNearbyLocationsPresenterProvider);

      // The view state factory is created inline and not stored, so no other binding shares it.
      this.provideTransactionListPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideTransactionListPresenterFactory.create(
                  activityModule,
                  TransactionListViewState_Factory.create(),
                  providesServerServiceProvider,
                  provideNetworkManagerProvider));

      this.transactionListActivityMembersInjector =
          TransactionListActivity_MembersInjector.create(
              userManagerProvider, provideTransactionListPresenterProvider);

      // No presenter here. The activity receives the NetworkManager directly.
      this.paymentDetailsActivityMembersInjector =
          PaymentDetailsActivity_MembersInjector.create(
              userManagerProvider, provideNetworkManagerProvider);

      // The longest argument list in the document: the module plus ten providers, including a view
      // state factory created inline and app-level prefs, file, device, cache and saved offers
      // providers.
      this.provideRedeemPresenterProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideRedeemPresenterFactory.create(
                  activityModule,
                  RedeemViewState_Factory.create(),
                  prefsManagerProvider,
                  fileManagerProvider,
                  providesServerServiceProvider,
                  userManagerProvider,
                  provideNetworkManagerProvider,
                  deviceManagerProvider,
                  cacheManagerProvider,
                  analyticsServiceProvider,
                  savedOffersRepositoryProvider));

      // Built after the redeem presenter, whose cached provider it stores.
      this.redeemActivityMembersInjector =
          RedeemActivity_MembersInjector.create(userManagerProvider, provideRedeemPresenterProvider);

      // Not cached. Assigned before the two injectors below that take it.
      this.shareFlowFactoryProvider =
          ShareFlowFactory_Factory.create(userManagerProvider, analyticsServiceProvider);

      // The redemption complete screen receives the share flow factory and analytics.
      this.redemptionCompleteActivityMembersInjector =
          RedemptionCompleteActivity_MembersInjector.create(
              userManagerProvider, shareFlowFactoryProvider, analyticsServiceProvider);

      // Support and support email both receive UserManager and DeviceManager.
      this.supportActivityMembersInjector =
          SupportActivity_MembersInjector.create(userManagerProvider, deviceManagerProvider);

      this.webViewActivityMembersInjector =
          WebViewActivity_MembersInjector.create(userManagerProvider, providesServerServiceProvider);

      this.parseDeepLinkActivityMembersInjector =
          ParseDeepLinkActivity_MembersInjector.create(userManagerProvider, shareFlowFactoryProvider);

      this.supportEmailActivityMembersInjector =
          SupportEmailActivity_MembersInjector.create(userManagerProvider, deviceManagerProvider);

      // LogoutActivity only receives UserManager.
      this.logoutActivityMembersInjector = LogoutActivity_MembersInjector.create(userManagerProvider);

      // Uses app-level providers and this component's NetworkManager, which is already assigned
      // above.
      this.fBControllerMembersInjector =
          FBController_MembersInjector.create(
              providesServerServiceProvider,
              userManagerProvider,
              provideNetworkManagerProvider,
              deviceManagerProvider,
              analyticsServiceProvider);

      // Only needs the shared ConnectionManager.
      this.bannersPagerAdapterMembersInjector =
          BannersPagerAdapter_MembersInjector.create(providesConnectionManagerProvider);

      // Assigned last because nothing in this method reads it. Fragment components read it, and
      // they can only be built from an already constructed activity component.
      this.provideFBControllerProvider =
          DoubleCheck.provider(ActivityModule_ProvideFBControllerFactory.create(activityModule));
    }

    /**
     * Returns the same instance it was given, so callers can inject and use the result in one
     * expression.
     */
    @Override
    public SplashActivity inject(SplashActivity activity) {
      splashActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public AuthActivity inject(AuthActivity activity) {
      authActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public ToolbarActivity inject(ToolbarActivity activity) {
      toolbarActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public HomeActivity inject(HomeActivity activity) {
      homeActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    /**
     * Repeated calls on one component give the activity the same cached pager presenter.
     */
    @Override
    public OfferDetailsActivity inject(OfferDetailsActivity activity) {
      offerDetailsActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public CheckSetupActivity inject(CheckSetupActivity activity) {
      checkSetupActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public PaypalSetupActivity inject(PaypalSetupActivity activity) {
      paypalSetupActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public AccountInfoActivity inject(AccountInfoActivity activity) {
      accountInfoActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public NearbyLocationsActivity inject(NearbyLocationsActivity activity) {
      nearbyLocationsActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public TransactionListActivity inject(TransactionListActivity activity) {
      transactionListActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    /**
     * Injects UserManager and this component's NetworkManager; there is no presenter for this
     * screen.
     */
    @Override
    public PaymentDetailsActivity inject(PaymentDetailsActivity activity) {
      paymentDetailsActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    /**
     * The injected presenter is cached per activity component, so a second inject on the same
     * component gets the same RedeemPresenter.
     */
    @Override
    public RedeemActivity inject(RedeemActivity activity) {
      redeemActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public RedemptionCompleteActivity inject(RedemptionCompleteActivity activity) {
      redemptionCompleteActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public SupportActivity inject(SupportActivity activity) {
      supportActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public WebViewActivity inject(WebViewActivity activity) {
      webViewActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public ParseDeepLinkActivity inject(ParseDeepLinkActivity activity) {
      parseDeepLinkActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public SupportEmailActivity inject(SupportEmailActivity activity) {
      supportEmailActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    @Override
    public LogoutActivity inject(LogoutActivity activity) {
      logoutActivityMembersInjector.injectMembers(activity);
      return activity;
    }

    /**
     * Returns nothing, unlike the activity methods. It only fills the given instance's members.
     */
    @Override
    public void inject(FBController fBController) {
      fBControllerMembersInjector.injectMembers(fBController);
    }

    /**
     * Gives the adapter its ConnectionManager; the adapter instance comes from the caller.
     */
    @Override
    public void inject(BannersPagerAdapter bannersPagerAdapter) {
      bannersPagerAdapterMembersInjector.injectMembers(bannersPagerAdapter);
    }

    /**
     * Each call creates a fragment component with its own cached presenters. All fragment
     * components from this activity component share its NetworkManager and FBController.
     */
    @Override
    public FragmentComponent plus(FragmentModule fragmentModule) {
      return new FragmentComponentImpl(fragmentModule);
    }

    /**
     * Inner class of the activity component, so it can read both app-level and activity-level
     * providers. Its DoubleCheck providers live only as long as this instance.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      /**
       * Module passed to every fragment-level presenter factory. It cannot be null after
       * construction.
       */
      private final FragmentModule fragmentModule;

      private MembersInjector<IntroFragment> introFragmentMembersInjector;

      /**
       * Not cached. The intro and categories injectors both read it.
       */
      private Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider;

      private Provider<AnonLocationPresenter> provideAnonLocationPresenterProvider;

      private MembersInjector<AnonLocationFragment> anonLocationFragmentMembersInjector;

      private Provider<SignUpPresenter> provideSignUpPresenterProvider;

      private MembersInjector<SignUpFragment> signUpFragmentMembersInjector;

      private MembersInjector<BeverageIndustryInfoFragment> beverageIndustryInfoFragmentMembersInjector;

      private Provider<LoginPresenter> provideLoginPresenterProvider;

      private MembersInjector<LoginFragment> loginFragmentMembersInjector;

      private Provider<ChangePasswordPresenter> provideChangePasswordPresenterProvider;

      private MembersInjector<ChangePasswordFragment> changePasswordFragmentMembersInjector;

      private Provider<ResetPasswordPresenter> provideResetPasswordPresenterProvider;

      private MembersInjector<ResetPasswordFragment> resetPasswordFragmentMembersInjector;

      private Provider<SavedOffersPresenter> provideSavedOffersPresenterProvider;

      /**
       * Not cached. The saved offers, offer details and offer details web view injectors read it.
       */
      private Provider<RedemptionFlowFactory> redemptionFlowFactoryProvider;

      private MembersInjector<SavedOffersFragment> savedOffersFragmentMembersInjector;

      private Provider<PaymentsTabPresenter> providePaymentsTabPresenterProvider;

      private MembersInjector<PaymentsTabFragment> paymentsTabFragmentMembersInjector;

      private MembersInjector<PaymentsDashboardFragment> paymentsDashboardFragmentMembersInjector;

      private Provider<PaymentMethodSelectionPresenter>
          providePaymentMethodSelectionPresenterProvider;

      private MembersInjector<PaymentMethodSelectionFragment>
          paymentMethodSelectionFragmentMembersInjector;

      private Provider<InviteFriendsPresenter> provideInviteFriendsPresenterProvider;

      private MembersInjector<InviteFriendsFragment> inviteFriendsFragmentMembersInjector;

      private Provider<CategoriesPresenter> provideCategoriesPresenterProvider;

      private MembersInjector<CategoriesFragment> categoriesFragmentMembersInjector;

      private Provider<OfferListPresenter> provideOfferListPresenterProvider;

      private MembersInjector<OfferListFragment> offerListFragmentMembersInjector;

      /**
       * Cached per fragment component, so the offer details and web view fragments injected by the
       * same component share one presenter.
       */
      private Provider<OfferDetailsPresenter> provideOfferDetailsPresenterProvider;

      private MembersInjector<OfferDetailsFragment> offerDetailsFragmentMembersInjector;

      private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

      private MembersInjector<ChooseApiUrlDialog> chooseApiUrlDialogMembersInjector;

      private MembersInjector<CustomApiUrlDialog> customApiUrlDialogMembersInjector;

      private MembersInjector<OfferDetailsWebViewFragment> offerDetailsWebViewFragmentMembersInjector;

      /**
       * A null module throws before initialize() creates any factory.
       */
      private FragmentComponentImpl(FragmentModule fragmentModuleParam) {
        this.fragmentModule = Preconditions.checkNotNull(fragmentModuleParam);
        initialize();
      }

      /**
       * Same ordering rule as the outer levels: each provider must be assigned before a factory
       * receives it. Outer-level providers are already set when this runs.
       */
      private void initialize() {

        // Assigned first because the intro injector just below takes it.
        this.devUrlWarningFactoryProvider =
            DevUrlWarningFactory_Factory.create(userManagerProvider);

        // Mixes levels: the dev URL warning factory is fragment-level, while the NetworkManager
        // and FBController come from the enclosing activity component.
        this.introFragmentMembersInjector =
            IntroFragment_MembersInjector.create(
                devUrlWarningFactoryProvider,
                provideNetworkManagerProvider,
                provideFBControllerProvider);

        // Cached per fragment component. It uses the activity-level location controller.
        this.provideAnonLocationPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideAnonLocationPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    userManagerProvider,
                    provideNetworkManagerProvider,
                    providesLocationControllerProvider));

        this.anonLocationFragmentMembersInjector =
            AnonLocationFragment_MembersInjector.create(provideAnonLocationPresenterProvider);

        // Cached. Its inputs include DeviceManager and analytics from the app level.
        this.provideSignUpPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideSignUpPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    userManagerProvider,
                    provideNetworkManagerProvider,
                    deviceManagerProvider,
                    analyticsServiceProvider));

        this.signUpFragmentMembersInjector =
            SignUpFragment_MembersInjector.create(provideSignUpPresenterProvider);

        // No presenter for this screen. It receives server, user and network providers directly.
        this.beverageIndustryInfoFragmentMembersInjector =
            BeverageIndustryInfoFragment_MembersInjector.create(
                providesServerServiceProvider, userManagerProvider, provideNetworkManagerProvider);

        // Cached. It is the only fragment presenter that takes the FBController provider.
        this.provideLoginPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideLoginPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    userManagerProvider,
                    provideNetworkManagerProvider,
                    deviceManagerProvider,
                    provideFBControllerProvider));

        this.loginFragmentMembersInjector =
            LoginFragment_MembersInjector.create(provideLoginPresenterProvider);

        // Cached per fragment component with server, user and network inputs.
        this.provideChangePasswordPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideChangePasswordPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    userManagerProvider,
                    provideNetworkManagerProvider));

        this.changePasswordFragmentMembersInjector =
            ChangePasswordFragment_MembersInjector.create(provideChangePasswordPresenterProvider);

        // Arguments follow this factory's own parameter order, with the network manager before the
        // server, unlike the other presenter factories.
        this.provideResetPasswordPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideResetPasswordPresenterFactory.create(
                    fragmentModule, provideNetworkManagerProvider, providesServerServiceProvider));

        this.resetPasswordFragmentMembersInjector =
            ResetPasswordFragment_MembersInjector.create(provideResetPasswordPresenterProvider);

        // Cached. Its only input besides the module is the shared saved offers repository.
        this.provideSavedOffersPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideSavedOffersPresenterFactory.create(
                    fragmentModule, savedOffersRepositoryProvider));

        // Assigned before the saved offers injector, the first consumer below.
        this.redemptionFlowFactoryProvider =
            RedemptionFlowFactory_Factory.create(
                userManagerProvider, deviceManagerProvider, analyticsServiceProvider);

        // Takes five providers: the cached presenter, the unscoped redemption flow factory, and
        // user, network and analytics.
        this.savedOffersFragmentMembersInjector =
            SavedOffersFragment_MembersInjector.create(
                provideSavedOffersPresenterProvider,
                redemptionFlowFactoryProvider,
                userManagerProvider,
                provideNetworkManagerProvider,
                analyticsServiceProvider);

        // Cached. It takes user, network and server providers.
        this.providePaymentsTabPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvidePaymentsTabPresenterFactory.create(
                    fragmentModule,
                    userManagerProvider,
                    provideNetworkManagerProvider,
                    providesServerServiceProvider));

        this.paymentsTabFragmentMembersInjector =
            PaymentsTabFragment_MembersInjector.create(providePaymentsTabPresenterProvider);

        // The dashboard only receives analytics.
        this.paymentsDashboardFragmentMembersInjector =
            PaymentsDashboardFragment_MembersInjector.create(analyticsServiceProvider);

        // Like the redeem and transaction list presenters, it receives a view state factory
        // created inline and not stored.
        this.providePaymentMethodSelectionPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvidePaymentMethodSelectionPresenterFactory.create(
                    fragmentModule,
                    PaymentMethodSelectionViewState_Factory.create(),
                    provideNetworkManagerProvider,
                    providesServerServiceProvider,
                    analyticsServiceProvider));

        this.paymentMethodSelectionFragmentMembersInjector =
            PaymentMethodSelectionFragment_MembersInjector.create(
                providePaymentMethodSelectionPresenterProvider);

        // Cached. Its injector also receives the activity-level share flow factory.
        this.provideInviteFriendsPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideInviteFriendsPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    provideNetworkManagerProvider,
                    userManagerProvider));

        this.inviteFriendsFragmentMembersInjector =
            InviteFriendsFragment_MembersInjector.create(
                provideInviteFriendsPresenterProvider, shareFlowFactoryProvider);

        // Takes six providers, including RxPermissions and the location controller. Both are
        // unscoped, so they are not cached here.
        this.provideCategoriesPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideCategoriesPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    provideNetworkManagerProvider,
                    userManagerProvider,
                    providesRxPermissionsProvider,
                    analyticsServiceProvider,
                    providesLocationControllerProvider));

        // Also receives the dev URL warning factory assigned at the top of this method.
        this.categoriesFragmentMembersInjector =
            CategoriesFragment_MembersInjector.create(
                provideCategoriesPresenterProvider, devUrlWarningFactoryProvider);

        // Same six inputs as the categories presenter, but with a separate factory and its own
        // cache.
        this.provideOfferListPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideOfferListPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    provideNetworkManagerProvider,
                    userManagerProvider,
                    providesRxPermissionsProvider,
                    analyticsServiceProvider,
                    providesLocationControllerProvider));

        this.offerListFragmentMembersInjector =
            OfferListFragment_MembersInjector.create(provideOfferListPresenterProvider);

        // Cached. It takes server, user, network, analytics and saved offers providers.
        this.provideOfferDetailsPresenterProvider =
            DoubleCheck.provider(
                FragmentModule_ProvideOfferDetailsPresenterFactory.create(
                    fragmentModule,
                    providesServerServiceProvider,
                    userManagerProvider,
                    provideNetworkManagerProvider,
                    analyticsServiceProvider,
                    savedOffersRepositoryProvider));

        // Shares the presenter, redemption flow and share flow providers with the web view
        // injector assigned last below.
        this.offerDetailsFragmentMembersInjector =
            OfferDetailsFragment_MembersInjector.create(
                provideOfferDetailsPresenterProvider,
                redemptionFlowFactoryProvider,
                shareFlowFactoryProvider);

        // Settings receives UserManager, NetworkManager and the saved offers repository.
        this.settingsFragmentMembersInjector =
            SettingsFragment_MembersInjector.create(
                userManagerProvider, provideNetworkManagerProvider, savedOffersRepositoryProvider);

        // Both API URL dialogs receive only UserManager.
        this.chooseApiUrlDialogMembersInjector =
            ChooseApiUrlDialog_MembersInjector.create(userManagerProvider);

        this.customApiUrlDialogMembersInjector =
            CustomApiUrlDialog_MembersInjector.create(userManagerProvider);

        // Uses the same three providers as the offer details injector above.
        this.offerDetailsWebViewFragmentMembersInjector =
            OfferDetailsWebViewFragment_MembersInjector.create(
                provideOfferDetailsPresenterProvider,
                redemptionFlowFactoryProvider,
                shareFlowFactoryProvider);
      }

      /**
       * Like the other fragment inject methods, it returns the instance it received after filling
       * its members.
       */
      @Override
      public IntroFragment inject(IntroFragment introFragment) {
        introFragmentMembersInjector.injectMembers(introFragment);
        return introFragment;
      }

      @Override
      public AnonLocationFragment inject(AnonLocationFragment anonLocationFragment) {
        anonLocationFragmentMembersInjector.injectMembers(anonLocationFragment);
        return anonLocationFragment;
      }

      @Override
      public SignUpFragment inject(SignUpFragment signUpFragment) {
        signUpFragmentMembersInjector.injectMembers(signUpFragment);
        return signUpFragment;
      }

      @Override
      public BeverageIndustryInfoFragment inject(
          BeverageIndustryInfoFragment beverageIndustryInfoFragment) {
        beverageIndustryInfoFragmentMembersInjector.injectMembers(beverageIndustryInfoFragment);
        return beverageIndustryInfoFragment;
      }

      @Override
      public LoginFragment inject(LoginFragment loginFragment) {
        loginFragmentMembersInjector.injectMembers(loginFragment);
        return loginFragment;
      }

      @Override
      public ChangePasswordFragment inject(ChangePasswordFragment changePasswordFragment) {
        changePasswordFragmentMembersInjector.injectMembers(changePasswordFragment);
        return changePasswordFragment;
      }

      @Override
      public ResetPasswordFragment inject(ResetPasswordFragment resetPasswordFragment) {
        resetPasswordFragmentMembersInjector.injectMembers(resetPasswordFragment);
        return resetPasswordFragment;
      }

      /**
       * The injected presenter is cached per fragment component, so re-injecting through the same
       * component gives the same presenter.
       */
      @Override
      public SavedOffersFragment inject(SavedOffersFragment savedOffersFragment) {
        savedOffersFragmentMembersInjector.injectMembers(savedOffersFragment);
        return savedOffersFragment;
      }

      @Override
      public PaymentsTabFragment inject(PaymentsTabFragment paymentsTabFragment) {
        paymentsTabFragmentMembersInjector.injectMembers(paymentsTabFragment);
        return paymentsTabFragment;
      }

      @Override
      public PaymentsDashboardFragment inject(PaymentsDashboardFragment paymentsDashboardFragment) {
        paymentsDashboardFragmentMembersInjector.injectMembers(paymentsDashboardFragment);
        return paymentsDashboardFragment;
      }

      @Override
      public PaymentMethodSelectionFragment inject(
          PaymentMethodSelectionFragment paymentMethodSelectionFragment) {
        paymentMethodSelectionFragmentMembersInjector.injectMembers(paymentMethodSelectionFragment);
        return paymentMethodSelectionFragment;
      }

      @Override
      public InviteFriendsFragment inject(InviteFriendsFragment inviteFriendsFragment) {
        inviteFriendsFragmentMembersInjector.injectMembers(inviteFriendsFragment);
        return inviteFriendsFragment;
      }

      @Override
      public CategoriesFragment inject(CategoriesFragment categoriesFragment) {
        categoriesFragmentMembersInjector.injectMembers(categoriesFragment);
        return categoriesFragment;
      }

      @Override
      public OfferListFragment inject(OfferListFragment offerListFragment) {
        offerListFragmentMembersInjector.injectMembers(offerListFragment);
        return offerListFragment;
      }

      /**
       * Through the same fragment component, this and inject(OfferDetailsWebViewFragment) receive
       * the same presenter instance.
       */
      @Override
      public OfferDetailsFragment inject(OfferDetailsFragment offerDetailsFragment) {
        offerDetailsFragmentMembersInjector.injectMembers(offerDetailsFragment);
        return offerDetailsFragment;
      }

      @Override
      public SettingsFragment inject(SettingsFragment settingsFragment) {
        settingsFragmentMembersInjector.injectMembers(settingsFragment);
        return settingsFragment;
      }

      @Override
      public ChooseApiUrlDialog inject(ChooseApiUrlDialog chooseApiUrlDialog) {
        chooseApiUrlDialogMembersInjector.injectMembers(chooseApiUrlDialog);
        return chooseApiUrlDialog;
      }

      @Override
      public CustomApiUrlDialog inject(CustomApiUrlDialog customApiUrlDialog) {
        customApiUrlDialogMembersInjector.injectMembers(customApiUrlDialog);
        return customApiUrlDialog;
      }

      @Override
      public OfferDetailsWebViewFragment inject(
          OfferDetailsWebViewFragment offerDetailsWebViewFragment) {
        offerDetailsWebViewFragmentMembersInjector.injectMembers(offerDetailsWebViewFragment);
        return offerDetailsWebViewFragment;
      }
    }
  }

  /**
   * Collects the modules for the root component. Every setter rejects null and returns the builder
   * for chaining.
   */
  public static final class Builder {
    /**
     * Required. build() throws IllegalStateException if it was never set.
     */
    private NetModule netModule;

    /**
     * Required. It is checked after netModule in build().
     */
    private AppModule appModule;

    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {}

    /**
     * Rejects null and returns the builder, but stores nothing. The analytics factories in
     * initialize() are created without a module instance.
     */
    @Deprecated
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * A second call replaces the stored module. A null argument throws NullPointerException.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * A second call replaces the stored module. A null argument throws NullPointerException.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Checks netModule first. If both modules are missing, the exception names only NetModule,
     * with its canonical class name followed by " must be set".
     */
    public AppComponent build() {
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The constructor passes the builder's modules to the factories during initialize(), so the
      // factories hold those module references. Calling a setter after build() does not change an
      // already built component.
      return new DaggerAppComponent(this);
    }
  }
}
