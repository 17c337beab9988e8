/*
 * Supplies a ServerService by resolving a Retrofit, a ConnectionManager, a UserManager and a
 * CacheManager and passing them to NetModule.providesServerService. When its Retrofit and
 * ConnectionManager providers are the factories for provideRetrofitServer and
 * providesConnectionManager, one get() pulls in the whole chain: client, then Retrofit, then
 * service. get() resolves all four providers on every call and null-checks the module's result,
 * while the static proxy calls the module directly without that check.
 */
package com.welmerix.bevrageapp.network;

import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidesServerServiceFactory implements Factory<ServerService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * CacheManager has no import, so it resolves to a type in this same network package.
   */
  private final Provider<CacheManager> cacheProvider;

  public NetModule_ProvidesServerServiceFactory(
      NetModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CacheManager> cacheProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ServerService get() {
    // Arguments resolve left to right: retrofit, connection manager, user manager, then cache; the
    // module is called only after all four have returned.
    return Preconditions.checkNotNull(
        module.providesServerService(
            retrofitProvider.get(),
            connectionManagerProvider.get(),
            userManagerProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerService> create(
      NetModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CacheManager> cacheProvider) {
    return new NetModule_ProvidesServerServiceFactory(
        module, retrofitProvider, connectionManagerProvider, userManagerProvider, cacheProvider);
  }

  /**
   * Proxies {@link NetModule#providesServerService(Retrofit, ConnectionManager, UserManager,
   * CacheManager)}.
   */
  public static ServerService proxyProvidesServerService(
      NetModule instance,
      Retrofit retrofit,
      ConnectionManager connectionManager,
      UserManager userManager,
      CacheManager cache) {
    return instance.providesServerService(retrofit, connectionManager, userManager, cache);
  }
}
