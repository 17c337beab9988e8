/*
 * Dagger Factory that yields the Context qualified "application". On each get it takes an
 * Application from the supplied provider, passes it to AppModule.providesApplicationContext and
 * rejects a null result. create builds an instance, and the static proxy calls the module method
 * directly without the null check.
 */
package com.welmerix.bevrageapp;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesApplicationContextFactory(
      AppModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // A null from the module fails here with a NullPointerException carrying the message below, so
    // it never reaches the injection site.
    return Preconditions.checkNotNull(
        module.providesApplicationContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesApplicationContextFactory(module, applicationProvider);
  }

  /** Proxies {@link AppModule#providesApplicationContext(Application)}. */
  public static Context proxyProvidesApplicationContext(AppModule instance, Application application) {
    return instance.providesApplicationContext(application);
  }
}
