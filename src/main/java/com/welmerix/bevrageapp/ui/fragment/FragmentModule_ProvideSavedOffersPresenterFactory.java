/*
 * Supplies SavedOffersPresenter instances by taking a SavedOffersRepository from its provider on
 * each get() and passing it to FragmentModule.provideSavedOffersPresenter, which builds the
 * presenter.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.presenter.SavedOffersPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideSavedOffersPresenterFactory implements Factory<SavedOffersPresenter> {
  private final FragmentModule module;
  private final Provider<SavedOffersRepository> savedOffersProvider;

  public FragmentModule_ProvideSavedOffersPresenterFactory(FragmentModule module,
      Provider<SavedOffersRepository> savedOffersProvider) {
    // These asserts fire only with Java assertions enabled, so without them a null argument
    // surfaces only when get() dereferences it.
    assert module != null;
    this.module = module;
    assert savedOffersProvider != null;
    this.savedOffersProvider = savedOffersProvider;
  }

  @Override
  public SavedOffersPresenter get() {
    // The repository provider is asked on every call, so whether presenters share one repository
    // depends on that provider's own scoping.
    return Preconditions.checkNotNull(
        module.provideSavedOffersPresenter(savedOffersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SavedOffersPresenter> create(FragmentModule module,
      Provider<SavedOffersRepository> savedOffersProvider) {
    return new FragmentModule_ProvideSavedOffersPresenterFactory(module, savedOffersProvider);
  }

  /** Proxies {@link FragmentModule#provideSavedOffersPresenter(SavedOffersRepository)}. */
  public static SavedOffersPresenter proxyProvideSavedOffersPresenter(FragmentModule instance,
      SavedOffersRepository savedOffers) {
    return instance.provideSavedOffersPresenter(savedOffers);
  }
}
