/*
 * Supplies LocationController instances from ActivityModule.providesLocationController, which
 * takes no dependencies, so the factory holds only the module. get() calls the module each time
 * and rejects a null result with a NullPointerException, while the proxy returns whatever the
 * module gives.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.util.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesLocationControllerFactory implements Factory<LocationController> {
  private final ActivityModule module;

  public ActivityModule_ProvidesLocationControllerFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationController get() {
    return Preconditions.checkNotNull(
        module.providesLocationController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationController> create(ActivityModule module) {
    return new ActivityModule_ProvidesLocationControllerFactory(module);
  }

  /** This method is used as a proxy. */
  public static LocationController proxyProvidesLocationController(ActivityModule instance) {
    return instance.providesLocationController();
  }
}
