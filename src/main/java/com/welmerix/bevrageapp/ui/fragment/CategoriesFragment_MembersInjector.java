/*
 * Fills the two @Inject fields of a CategoriesFragment from Dagger providers. create, or the
 * constructor, stores the providers. Each call to injectMembers then calls get() on both providers
 * and assigns the results. The static inject methods each set one field from a provider that is
 * passed in.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.presenter.CategoriesPresenter;
import com.welmerix.bevrageapp.util.DevUrlWarningFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<CategoriesPresenter> presenterProvider;
  private final Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider;

  public CategoriesFragment_MembersInjector(Provider<CategoriesPresenter> presenterProvider, Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider) {
    // These asserts check for null providers only when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert devUrlWarningFactoryProvider != null;
    this.devUrlWarningFactoryProvider = devUrlWarningFactoryProvider;
  }

  public static MembersInjector<CategoriesFragment> create(Provider<CategoriesPresenter> presenterProvider, Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider) {
    return new CategoriesFragment_MembersInjector(presenterProvider, devUrlWarningFactoryProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // injectMembers refuses a null fragment; the static inject methods below have no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment's onCreate calls presenter, so injection has to happen before that point.
    instance.presenter = presenterProvider.get();
    instance.devUrlWarningFactory = devUrlWarningFactoryProvider.get();
  }

  public static void injectPresenter(CategoriesFragment instance, Provider<CategoriesPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectDevUrlWarningFactory(CategoriesFragment instance, Provider<DevUrlWarningFactory> devUrlWarningFactoryProvider) {
    instance.devUrlWarningFactory = devUrlWarningFactoryProvider.get();
  }
}
