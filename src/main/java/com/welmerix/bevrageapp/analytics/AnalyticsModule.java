/*
 * Binds the two analytics backends into a Dagger map keyed by SERVICE_LOCALYTICS and
 * SERVICE_APPSFLYER, each as a singleton, for AnalyticsService to receive.
 */
package com.welmerix.bevrageapp.analytics;

import android.content.Context;

import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class AnalyticsModule {

	static final String SERVICE_LOCALYTICS = "localytics";
	static final String SERVICE_APPSFLYER = "appsflyer";

	@Provides
	@IntoMap
	@StringKey(SERVICE_LOCALYTICS)
	@Singleton
	static AnalyticsInterface providesLocalyticsService() {
		return new LocalyticsService();
	}

	@Provides
	@IntoMap
	@StringKey(SERVICE_APPSFLYER)
	@Singleton
	static AnalyticsInterface providesAppsFlyerService(@Named("application") Context context) {
		return new AppsFlyerService(context);
	}
}
