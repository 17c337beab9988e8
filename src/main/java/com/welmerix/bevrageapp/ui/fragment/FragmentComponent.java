/*
 * Declares the fragment-scoped Dagger subcomponent that fills the @Inject members of the listed
 * dialogs and fragments. It uses FragmentModule's bindings together with those it inherits from
 * its parent component. Each inject method takes one concrete type and returns that same instance
 * once its members are set, and ChangePasswordFragment reaches its method through injectComponent.
 * Bindings marked @FragmentScope are created once per component instance and shared by everything
 * that instance injects.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.ui.dialog.ChooseApiUrlDialog;
import com.welmerix.bevrageapp.ui.dialog.CustomApiUrlDialog;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
    modules = {
        FragmentModule.class
    }
)
public interface FragmentComponent {
  CustomApiUrlDialog inject(CustomApiUrlDialog dialog);

  ChooseApiUrlDialog inject(ChooseApiUrlDialog dialog);

  AnonLocationFragment inject(AnonLocationFragment fragment);

  LoginFragment inject(LoginFragment fragment);

  SignUpFragment inject(SignUpFragment fragment);

  ChangePasswordFragment inject(ChangePasswordFragment fragment);

  ResetPasswordFragment inject(ResetPasswordFragment fragment);

  IntroFragment inject(IntroFragment fragment);

  SavedOffersFragment inject(SavedOffersFragment fragment);

  PaymentsTabFragment inject(PaymentsTabFragment fragment);

  PaymentsDashboardFragment inject(PaymentsDashboardFragment fragment);

  PaymentMethodSelectionFragment inject(PaymentMethodSelectionFragment fragment);

  InviteFriendsFragment inject(InviteFriendsFragment fragment);

  SettingsFragment inject(SettingsFragment fragment);

  OfferListFragment inject(OfferListFragment fragment);

  OfferDetailsFragment inject(OfferDetailsFragment fragment);

  OfferDetailsWebViewFragment inject(OfferDetailsWebViewFragment fragment);

  CategoriesFragment inject(CategoriesFragment fragment);

  BeverageIndustryInfoFragment inject(BeverageIndustryInfoFragment fragment);
}
