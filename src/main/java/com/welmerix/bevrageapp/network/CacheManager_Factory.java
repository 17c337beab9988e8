/*
 * Dagger factory for CacheManager; with no dependencies one shared instance serves all callers,
 * and each get returns a new CacheManager.
 */
package com.welmerix.bevrageapp.network;

import dagger.internal.Factory;

public final class CacheManager_Factory implements Factory<CacheManager> {
  private static final CacheManager_Factory INSTANCE = new CacheManager_Factory();

  @Override
  public CacheManager get() {
    return new CacheManager();
  }

  public static Factory<CacheManager> create() {
    return INSTANCE;
  }
}
