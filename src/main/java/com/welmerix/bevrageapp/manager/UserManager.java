/*
 * Keeps the signed-in user's session and profile in PrefsManager key-value storage and reports
 * account events to AnalyticsService. register, login and the AuthResponse form of updateProfile
 * each open one editor. They write auth fields through saveAuthData, then profile fields through
 * saveUserData, and apply once; register and login first clear CacheManager. The stored
 * "accessToken" is the login state: isLoggedIn and checkToken read it, and NetModule reads it on
 * each request for the Authorization header. logout clears caches and the Facebook LoginManager
 * session, then wipes preferences except a few keys that outlive a session.
 */
package com.welmerix.bevrageapp.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.AuthData;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.network.CacheManager;
import com.welmerix.bevrageapp.network.response.AuthResponse;
import com.welmerix.bevrageapp.network.response.UserDataResponse;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.util.UIUtils;
import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserManager {
    private final PrefsManager prefs;
    private final CacheManager cache;
    private final AnalyticsService analyticsService;

    @Inject
    public UserManager(PrefsManager prefs, CacheManager cache, AnalyticsService analyticsService) {
        this.prefs = prefs;
        this.cache = cache;
        this.analyticsService = analyticsService;
    }

    /* Login and Registration */

    public void register(@NonNull AuthResponse response, boolean promoUsed) {
        // Cached responses from any previous account are dropped before the new account's data is
        // written.
        cache.clearCache();
        PrefsManager.Editor editor = prefs.edit();
        saveAuthData(editor, response.authData);
        // Runs after saveAuthData on the same editor, so the "email" and "socialLoginProviderId"
        // values from userData replace the ones just written from authData. saveUserData also
        // fires userUpdateProfile, so analytics sees a profile update before userRegistered.
        saveUserData(editor, response.userData, true);
        // Only registration turns the tutorial flag on; login leaves whatever value is stored.
        editor.putBoolean("shouldShowTutorial", true);
        editor.apply();

        analyticsService.userRegistered(response.userData, promoUsed);
    }

    public void login(@NonNull AuthResponse response) {
        cache.clearCache();
        PrefsManager.Editor editor = prefs.edit();
        saveAuthData(editor, response.authData);
        saveUserData(editor, response.userData, true);
        editor.apply();

        analyticsService.userLoggedIn(response.userData);
    }

    public void logout(@NonNull Context context) {
        cache.clearCache();

        // Frees Glide's in-memory image cache for the ending session.
        Glide.get(context).clearMemory();
        LoginManager.getInstance().logOut();
        // Preferences are wiped before the auth screen is requested, so isLoggedIn returns false
        // from this point on.
        clearUserPrefs();

        AuthActivity.startAuth(context);
        analyticsService.userLoggedOut();
        SyncService.deleteUserData(context);
        UIUtils.removeAuthorizedShortcuts(context);
    }

    /* User Profile update*/

    public void updateProfile(@NonNull UserDataResponse response, boolean updateZip) {
        PrefsManager.Editor editor = prefs.edit();
        // When updateZip is false the stored "zipCode" is left as it was, so a zip set locally
        // with setZipCode survives a server profile refresh.
        saveUserData(editor, response.userData, updateZip);
        editor.apply();
    }

    public void updateProfile(@NonNull AuthResponse response) {
        PrefsManager.Editor editor = prefs.edit();
        saveAuthData(editor, response.authData);
        saveUserData(editor, response.userData, true);
        editor.apply();
    }

    /* Checkers */

    public boolean isLoggedIn() {
        // Only the presence of a token is checked; checkToken also rejects an expired one.
        return getAuthToken() != null;
    }

    public boolean checkToken() {
        return isLoggedIn() && !isTokenExpired();
    }

    public boolean checkAnonLogin() {
        return prefs.getBoolean("anonLogin", false);
    }

    public void setAnonLogin(boolean anonLogin) {
        prefs.putBoolean("anonLogin", anonLogin);
    }

    /* Props Getters and Setters*/

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public String getZipCode() {
        return prefs.getString("zipCode", "");
    }

    public void setZipCode(String zip) {
        prefs.putString("zipCode", zip);
    }

    public String getAuthToken() {
        // Defaults to null rather than "", which is what makes isLoggedIn false when no token has
        // been saved or after logout.
        return prefs.getString("accessToken", null);
    }

    public void setAuthToken(String authToken) {
        prefs.putString("accessToken", authToken);
    }

    public String getAuthTokenType() {
        return prefs.getString("tokenType", "Bearer");
    }

    public String getAuthHeader() {
        // Gives "Bearer abc" for type "Bearer" and token "abc"; NetModule only adds it when
        // isLoggedIn is true.
        return getAuthTokenType() + " " + getAuthToken();
    }

    public boolean hasEverLoggedIn() {
        return prefs.getBoolean("hasEverLoggedIn", false);
    }

    public void setHasEverLoggedIn(boolean hasEverLoggedIn) {
        prefs.putBoolean("hasEverLoggedIn", hasEverLoggedIn);
    }

    public boolean isFacebookUsed() {
        // Compares the stored provider id with the string "10"; an empty or missing value gives
        // false.
        return prefs.getString("socialLoginProviderId", "")
                .equals("10");
    }

    public String getLatestUsedEmail() {
        // Returns "" whenever isFacebookUsed is true, and clearUserPrefs keeps this value, so in
        // that case no email is remembered after logout.
        return isFacebookUsed() ? "" : getEmail();
    }

    public void setLatestUsedEmail(String email) {
        prefs.putString("email", email);
    }

    public boolean getShowTutorial() {
        return prefs.getBoolean("shouldShowTutorial", false);
    }

    public void setShowTutorial(boolean show) {
        prefs.putBoolean("shouldShowTutorial", show);
    }

    public void setReferralMessage(String message) {
        prefs.putString("referralMessage", message);
    }

    public String getReferralMessage() {
        return prefs.getString("referralMessage", "");
    }

    public String getPromoCode() {
        return prefs.getString("promoCode", "");
    }

    public void setPromoCode(String promoCode) {
        prefs.putString("promoCode", promoCode);
    }


    public String getApiBaseUrl() {
        return prefs.getString("devApiUrl", "https://server.example/api/");
    }

    public String getApiBaseUrl(String defaultUrl) {
        return prefs.getString("devApiUrl", defaultUrl);
    }

    /**
     * Sets custom API base url. <b>null</b> to reset url to the default one
     *
     * @param baseUrl api base url
     */
    public void setApiBaseUrl(@Nullable String baseUrl) {
        PrefsManager.Editor editor = prefs.edit();
        // Removing the key rather than storing "" lets getApiBaseUrl fall back to the built-in
        // default again.
        if (baseUrl == null)
            editor.remove("devApiUrl");
        else
            editor.putString("devApiUrl", baseUrl);
        editor.apply();
    }

    public boolean usingDevUrl() {
        // True for any stored override, but false if the override equals the default string
        // exactly.
        return !getApiBaseUrl().equals("https://server.example/api/");
    }

    /* Private Methods */

    private boolean isTokenExpired() {
        // Expiry is stored as epoch milliseconds, and the token counts as expired once now reaches
        // it. With expires 1000 and now 999 the result is 1, so not expired. A missing "expires"
        // reads as 0, so a token saved without it is always expired.
        return prefs.getLong("expires", 0) - System.currentTimeMillis() <= 0;
    }

    private void saveUserData(@NonNull PrefsManager.Editor editor, @NonNull UserData userData
            , boolean updateZip) {
        editor.putString("firstName", userData.firstName);
        editor.putString("lastName", userData.lastName);
        editor.putString("email", userData.email);
        editor.putString("gender", userData.gender);
        editor.putString("birthDate", userData.birthDate);
        editor.putBoolean("isServiceIndustryProfessional", userData.isServiceIndustryProfessional);
        editor.putString("serviceIndustryProfessionalEstablishment", userData.serviceIndustryProfessionalEstablishment);
        editor.putString("serviceIndustryProfessionalFavoriteDrink", userData.serviceIndustryProfessionalFavoriteDrink);
        editor.putString("industry", userData.industry);
        editor.putString("socialLoginProviderId", userData.socialLoginProviderId);
        editor.putString("promoCode", userData.promoCode);
        editor.putString("referralMessage", userData.referralMessage);
        editor.putDouble("latitude", userData.latitude);
        editor.putDouble("longitude", userData.longitude);
        // The zip is the only field a caller can skip; every other profile field is overwritten on
        // each save.
        if (updateZip)
            editor.putString("zipCode", userData.postalCode);

        // Fires on every save path: register, login and both updateProfile forms.
        analyticsService.userUpdateProfile(userData);
    }

    private void saveAuthData(@NonNull PrefsManager.Editor editor, @NonNull AuthData authData) {
        editor.putString("accessToken", authData.accessToken);
        editor.putString("email", authData.email);
        editor.putString("issued", authData.issued);
        editor.putString("registrationStatus", authData.registrationStatus);
        editor.putString("socialLoginProviderId", authData.socialLoginProviderId);
        editor.putString("tokenType", authData.tokenType);
        // authData.expires must be non-null, since getTime is called on it; this millisecond value
        // is what isTokenExpired compares against.
        editor.putLong("expires", authData.expires.getTime());
        editor.putInt("expiresIn", authData.expiresIn);
    }

    private void clearUserPrefs() {
        String zipCode = getZipCode();
        String email = getLatestUsedEmail();
        boolean everLogged = hasEverLoggedIn();
        String promo = prefs.getString("referral_code_for_next_sign_up", "");
        // contains is checked so that an absent override stays absent; writing "" would make
        // getApiBaseUrl return "" instead of the default.
        String devUrl = prefs.contains("devApiUrl") ? prefs.getString("devApiUrl", "") : null;

        PrefsManager.Editor editor = prefs.edit();
        // Everything else is dropped here, including the token, the tutorial flag, anonLogin,
        // "promoCode" and all profile fields.
        editor.clear();
        editor.putString("zipCode", zipCode);
        editor.putString("referral_code_for_next_sign_up", promo);
        editor.putString("email", email);
        editor.putBoolean("hasEverLoggedIn", everLogged);
        if (devUrl != null)
            editor.putString("devApiUrl", devUrl);
        editor.apply();
    }
}
