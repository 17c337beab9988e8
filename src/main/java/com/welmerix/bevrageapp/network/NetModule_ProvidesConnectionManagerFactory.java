/*
 * Supplies a ConnectionManager by calling NetModule.providesConnectionManager, which takes no
 * dependencies, so the factory needs only the module instance.
 */
package com.welmerix.bevrageapp.network;

import com.welmerix.bevrageapp.manager.ConnectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvidesConnectionManagerFactory
    implements Factory<ConnectionManager> {
  private final NetModule module;

  public NetModule_ProvidesConnectionManagerFactory(NetModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectionManager get() {
    // Runs on each get(), so every request goes back to the module; a null result throws
    // NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.providesConnectionManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionManager> create(NetModule module) {
    return new NetModule_ProvidesConnectionManagerFactory(module);
  }

  /** Proxies {@link NetModule#providesConnectionManager()}. */
  public static ConnectionManager proxyProvidesConnectionManager(NetModule instance) {
    return instance.providesConnectionManager();
  }
}
