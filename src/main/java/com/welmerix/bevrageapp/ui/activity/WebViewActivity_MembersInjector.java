/*
 * Fills the activity's injected fields from two providers: injectMembers rejects a null activity
 * and then sets userManager and serverService, calling each provider's get() on every call, while
 * injectServerService sets only serverService.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
    private final Provider<UserManager> userManagerProvider;
    private final Provider<ServerService> serverServiceProvider;

    public WebViewActivity_MembersInjector(Provider<UserManager> userManagerProvider, Provider<ServerService> serverServiceProvider) {
        // These non-null checks run only when Java assertions are enabled; otherwise a null
        // provider is stored and fails later at get().
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert serverServiceProvider != null;
        this.serverServiceProvider = serverServiceProvider;
    }

    public static MembersInjector<WebViewActivity> create(Provider<UserManager> userManagerProvider, Provider<ServerService> serverServiceProvider) {
        return new WebViewActivity_MembersInjector(userManagerProvider, serverServiceProvider);
    }

    @Override public void injectMembers(WebViewActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userManager = userManagerProvider.get();
        instance.serverService = serverServiceProvider.get();
    }

    /**
     * Unlike injectMembers, this does no null check on instance, so a null one fails at the field
     * assignment.
     */
    public static void injectServerService(WebViewActivity instance, Provider<ServerService> serverServiceProvider) {
        instance.serverService = serverServiceProvider.get();
    }
}
