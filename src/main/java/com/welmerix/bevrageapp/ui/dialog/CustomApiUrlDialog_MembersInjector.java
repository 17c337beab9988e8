/*
 * Sets the dialog's userManager from a provider; injectMembers rejects a null dialog first, while
 * injectUserManager skips that check, and both call get() each time.
 */
package com.welmerix.bevrageapp.ui.dialog;

import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomApiUrlDialog_MembersInjector implements MembersInjector<CustomApiUrlDialog> {
    private final Provider<UserManager> userManagerProvider;

    public CustomApiUrlDialog_MembersInjector(Provider<UserManager> userManagerProvider) {
        // Checked only when Java assertions are enabled, so otherwise a null provider is stored
        // and fails later at get().
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    public static MembersInjector<CustomApiUrlDialog> create(Provider<UserManager> userManagerProvider) {
        return new CustomApiUrlDialog_MembersInjector(userManagerProvider);
    }

    @Override public void injectMembers(CustomApiUrlDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userManager = userManagerProvider.get();
    }

    public static void injectUserManager(CustomApiUrlDialog instance, Provider<UserManager> userManagerProvider) {
        instance.userManager = userManagerProvider.get();
    }
}
