/*
 * Supplies DeviceManager instances for dependency injection. Each get() call asks the held
 * Application provider for its value and passes it to a new DeviceManager, so this factory keeps
 * no instance of its own.
 */
package com.welmerix.bevrageapp.manager;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceManager_Factory implements Factory<DeviceManager> {
  private final Provider<Application> applicationProvider;
  
  public DeviceManager_Factory(Provider<Application> applicationProvider) {  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceManager get() {  
    return new DeviceManager(applicationProvider.get());
  }

  public static Factory<DeviceManager> create(Provider<Application> applicationProvider) {
    return new DeviceManager_Factory(applicationProvider);
  }
}
