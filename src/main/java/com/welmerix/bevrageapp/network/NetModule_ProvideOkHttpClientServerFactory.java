/*
 * Supplies an OkHttpClient by passing a UserManager from its provider to
 * NetModule.provideOkHttpClientServer. get() repeats that call each time it is invoked and caches
 * nothing, and the static proxy makes the same call without the null check.
 */
package com.welmerix.bevrageapp.network;

import com.welmerix.bevrageapp.manager.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpClientServerFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<UserManager> userManagerProvider;

  public NetModule_ProvideOkHttpClientServerFactory(
      NetModule module, Provider<UserManager> userManagerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null is stored and fails
    // as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClientServer(userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetModule module, Provider<UserManager> userManagerProvider) {
    return new NetModule_ProvideOkHttpClientServerFactory(module, userManagerProvider);
  }

  /** Proxies {@link NetModule#provideOkHttpClientServer(UserManager)}. */
  public static OkHttpClient proxyProvideOkHttpClientServer(
      NetModule instance, UserManager userManager) {
    return instance.provideOkHttpClientServer(userManager);
  }
}
