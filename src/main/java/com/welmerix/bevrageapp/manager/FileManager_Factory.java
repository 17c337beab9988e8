/*
 * Supplies FileManager instances for dependency injection. Each get() call takes the Application
 * from the held provider and constructs a new FileManager, and this factory itself caches nothing
 * between calls.
 */
package com.welmerix.bevrageapp.manager;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileManager_Factory implements Factory<FileManager> {
  private final Provider<Application> applicationProvider;
  
  public FileManager_Factory(Provider<Application> applicationProvider) {  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileManager get() {  
    return new FileManager(applicationProvider.get());
  }

  public static Factory<FileManager> create(Provider<Application> applicationProvider) {
    return new FileManager_Factory(applicationProvider);
  }
}
