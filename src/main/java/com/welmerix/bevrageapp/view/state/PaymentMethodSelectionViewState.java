/*
 * Holds the user profile for a payment-method selection screen. A caller packs the profile into an
 * arguments Bundle with createArguments, and init reads it back under the same key.
 * saveInstanceState writes nothing, so the profile is always taken from arguments, never from
 * saved state.
 */
package com.welmerix.bevrageapp.view.state;

import android.os.Bundle;

import com.welmerix.bevrageapp.entity.UserData;

import javax.inject.Inject;

public class PaymentMethodSelectionViewState {
    private static final String ARG_PROFILE = "profile";
    private UserData profile;

    public static Bundle createArguments(UserData userData) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_PROFILE, userData);
        return arguments;
    }

    @Inject
    PaymentMethodSelectionViewState() {
    }

    public void init(Bundle arguments, Bundle savedInstanceState) {
        profile = arguments.getParcelable(ARG_PROFILE);
    }

    public void saveInstanceState(Bundle bundle) {
    }

    public UserData getProfile() {
        return profile;
    }

    public void setProfile(UserData profile) {
        this.profile = profile;
    }
}
