/*
 * Hands out the FBController built by ActivityModule.provideFBController, which needs nothing
 * besides the module's activity; get() calls the module each time and turns a null result into a
 * NullPointerException, while the static proxy calls the module without that check.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.util.FBController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideFBControllerFactory implements Factory<FBController> {
  private final ActivityModule module;

  public ActivityModule_ProvideFBControllerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FBController get() {  
    return Preconditions.checkNotNull(
        module.provideFBController(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FBController> create(ActivityModule module) {  
    return new ActivityModule_ProvideFBControllerFactory(module);
  }

  /** This method is used as a proxy. */
  public static FBController proxyProvideFBController(ActivityModule instance) {
    return instance.provideFBController();
  }
}
