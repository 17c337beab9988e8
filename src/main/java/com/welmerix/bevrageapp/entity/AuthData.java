/*
 * Holds the token response that Gson parses at login: access token, type, lifetime, expiry, the
 * account email, and the registration and social login details.
 */
package com.welmerix.bevrageapp.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("ALL")
public class AuthData {
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("expires_in")
    public Integer expiresIn;

    /**
     * The JSON field userName is stored as email.
     */
    @SerializedName("userName")
    public String email;

    /**
     * .expires is parsed into a Date, while .issued stays a raw string.
     */
    @SerializedName(".expires")
    public Date expires;

    @SerializedName(".issued")
    public String issued;

    @SerializedName("RegistrationStatus")
    public String registrationStatus;

    @SerializedName("SocialLoginProviderId")
    public String socialLoginProviderId;
}
