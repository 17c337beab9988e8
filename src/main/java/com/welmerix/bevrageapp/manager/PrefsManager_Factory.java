/*
 * Supplies PrefsManager instances for dependency injection. Each get() call takes the Application
 * from the held provider and constructs a new PrefsManager, and this factory itself caches nothing
 * between calls.
 */
package com.welmerix.bevrageapp.manager;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsManager_Factory implements Factory<PrefsManager> {
  private final Provider<Application> applicationProvider;
  
  public PrefsManager_Factory(Provider<Application> applicationProvider) {  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PrefsManager get() {  
    return new PrefsManager(applicationProvider.get());
  }

  public static Factory<PrefsManager> create(Provider<Application> applicationProvider) {
    return new PrefsManager_Factory(applicationProvider);
  }
}
