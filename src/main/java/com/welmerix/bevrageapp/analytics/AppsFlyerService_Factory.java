/*
 * Dagger factory for AppsFlyerService: each get() builds a new instance with the Context supplied
 * by the provider.
 */
package com.welmerix.bevrageapp.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsFlyerService_Factory implements Factory<AppsFlyerService> {
	private final Provider<Context> contextProvider;

	public AppsFlyerService_Factory(Provider<Context> contextProvider) {
		// Fails fast only when assertions are enabled.
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public AppsFlyerService get() {
		return new AppsFlyerService(contextProvider.get());
	}

	public static Factory<AppsFlyerService> create(Provider<Context> contextProvider) {
		return new AppsFlyerService_Factory(contextProvider);
	}

	/** Proxies {@link AppsFlyerService#AppsFlyerService} */
	public static AppsFlyerService newAppsFlyerService(Context context) {
		// Builds an instance directly, without a provider.
		return new AppsFlyerService(context);
	}
}
