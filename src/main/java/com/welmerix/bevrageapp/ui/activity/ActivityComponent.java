/*
 * Declares the activity-level Dagger subcomponent: its bindings come from ActivityModule,
 * @ActivityScope bindings are made once per component instance, and plus opens a FragmentComponent
 * that also sees these bindings. Each inject overload fills the @Inject members of the object
 * passed in, and the overloads that return a value hand back that same object so the call can be
 * chained.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.adapter.BannersPagerAdapter;
import com.welmerix.bevrageapp.ui.fragment.FragmentComponent;
import com.welmerix.bevrageapp.ui.fragment.FragmentModule;
import com.welmerix.bevrageapp.util.FBController;

import dagger.Subcomponent;

@Subcomponent(modules = ActivityModule.class)
@ActivityScope
public interface ActivityComponent {
    //region methods
    void inject(FBController target);
    void inject(BannersPagerAdapter target);

    FragmentComponent plus(FragmentModule fragmentModule);

    OfferDetailsActivity inject(OfferDetailsActivity activity);

    SplashActivity inject(SplashActivity activity);

    LogoutActivity inject(LogoutActivity activity);

    TransactionListActivity inject(TransactionListActivity activity);

    PaypalSetupActivity inject(PaypalSetupActivity activity);

    NearbyLocationsActivity inject(NearbyLocationsActivity activity);

    PaymentDetailsActivity inject(PaymentDetailsActivity activity);

    AccountInfoActivity inject(AccountInfoActivity activity);

    CheckSetupActivity inject(CheckSetupActivity activity);

    SupportActivity inject(SupportActivity activity);

    ParseDeepLinkActivity inject(ParseDeepLinkActivity activity);

    WebViewActivity inject(WebViewActivity activity);

    SupportEmailActivity inject(SupportEmailActivity activity);

    AuthActivity inject(AuthActivity activity);

    RedemptionCompleteActivity inject(RedemptionCompleteActivity activity);

    HomeActivity inject(HomeActivity activity);

    RedeemActivity inject(RedeemActivity activity);

    /**
     * Injection follows the declared parameter type, so passing a subclass here fills only
     * ToolbarActivity's own fields; a subclass must use its own overload above to have its fields
     * set too.
     */
    ToolbarActivity inject(ToolbarActivity activity);
    //endregion
}
