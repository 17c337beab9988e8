/*
 * Declares paired Realm accessors for a String code and an int offerId.
 */
package io.realm;

public interface ShareCodeRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String code);
    public int realmGet$offerId();
    public void realmSet$offerId(int offerId);
}
