/*
 * Supplies a Retrofit instance by resolving a Gson, an OkHttpClient and a UserManager from their
 * providers and handing them to NetModule.provideRetrofitServer. get() resolves all three on every
 * call, so it builds through the module each time, and a null from the module becomes a
 * NullPointerException carrying the message shown.
 */
package com.welmerix.bevrageapp.network;

import com.welmerix.bevrageapp.manager.UserManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitServerFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserManager> userManagerProvider;

  public NetModule_ProvideRetrofitServerFactory(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<UserManager> userManagerProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the Gson provider is asked first, then the
    // client, then the UserManager; a provider that throws stops the later ones from being asked.
    return Preconditions.checkNotNull(
        module.provideRetrofitServer(
            gsonProvider.get(), clientProvider.get(), userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<UserManager> userManagerProvider) {
    return new NetModule_ProvideRetrofitServerFactory(
        module, gsonProvider, clientProvider, userManagerProvider);
  }

  /** Proxies {@link NetModule#provideRetrofitServer(Gson, OkHttpClient, UserManager)}. */
  public static Retrofit proxyProvideRetrofitServer(
      NetModule instance, Gson gson, OkHttpClient client, UserManager userManager) {
    // Unlike get(), this passes the module's result through unchecked, so a null from
    // provideRetrofitServer is returned as is.
    return instance.provideRetrofitServer(gson, client, userManager);
  }
}
