/*
 * Fills the three injectable fields of a SyncService (server service, user manager, connection
 * manager) from Dagger providers that are held for the injector's lifetime. injectMembers sets all
 * three at once, while the static helpers each set a single field from a provider passed in.
 */
package com.welmerix.bevrageapp.network.sync;

import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<ServerService> serverServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public SyncService_MembersInjector(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored as is and surfaces only when get() is called during injection.
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<SyncService> create(
      Provider<ServerService> serverServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new SyncService_MembersInjector(
        serverServiceProvider, userManagerProvider, connectionManagerProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    // The null check comes before any provider is asked, so a failed call leaves no field
    // half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on every provider anew, in this order; whether the same or a
    // fresh object comes back is up to the provider.
    instance.serverService = serverServiceProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check on instance.
   */
  public static void injectServerService(
      SyncService instance, Provider<ServerService> serverServiceProvider) {
    instance.serverService = serverServiceProvider.get();
  }

  public static void injectUserManager(
      SyncService instance, Provider<UserManager> userManagerProvider) {
    instance.userManager = userManagerProvider.get();
  }

  public static void injectConnectionManager(
      SyncService instance, Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }
}
