/*
 * Dagger Factory for RxPermissions. Each get pulls the Application from its provider, hands it to
 * AppModule.providesRxPermissions and throws a NullPointerException if the result is null. Nothing
 * is cached here, so every get repeats the module call. create and the static proxy are the other
 * two entry points.
 */
package com.welmerix.bevrageapp;

import android.app.Application;

import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRxPermissionsFactory implements Factory<RxPermissions> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesRxPermissionsFactory(
      AppModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RxPermissions get() {
    // The application provider is resolved on every call, not once at construction.
    return Preconditions.checkNotNull(
        module.providesRxPermissions(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxPermissions> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesRxPermissionsFactory(module, applicationProvider);
  }

  /** Proxies {@link AppModule#providesRxPermissions(Application)}. */
  public static RxPermissions proxyProvidesRxPermissions(AppModule instance, Application application) {
    return instance.providesRxPermissions(application);
  }
}
