/*
 * Provides NetworkManager objects by fetching a ConnectionManager from its provider and passing it
 * to ActivityModule.provideNetworkManager, which pairs it with the module's activity. This class
 * keeps no instance, so each get() runs the module method anew; create wraps the constructor.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  private final ActivityModule module;
  private final Provider<ConnectionManager> connectionManagerProvider;

  public ActivityModule_ProvideNetworkManagerFactory(ActivityModule module, Provider<ConnectionManager> connectionManagerProvider) {  
    assert module != null;
    this.module = module;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public NetworkManager get() {  
    // A null NetworkManager from the module is turned into a NullPointerException with this
    // message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideNetworkManager(connectionManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkManager> create(ActivityModule module, Provider<ConnectionManager> connectionManagerProvider) {  
    return new ActivityModule_ProvideNetworkManagerFactory(module, connectionManagerProvider);
  }

  /** This method is used as a proxy. */
  public static NetworkManager proxyProvideNetworkManager(ActivityModule instance, ConnectionManager connectionManager) {
    // Bypasses the null check that get() applies.
    return instance.provideNetworkManager(connectionManager);
  }
}
