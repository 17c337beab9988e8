/*
 * Declares paired Realm accessors for offerId, redeemTime and email. offerId and redeemTime are
 * primitives, so they can never be null.
 */
package io.realm;

public interface RedeemedOfferRealmProxyInterface {
    public int realmGet$offerId();
    public void realmSet$offerId(int offerId);
    public long realmGet$redeemTime();
    public void realmSet$redeemTime(long redeemTime);
    public String realmGet$email();
    public void realmSet$email(String email);
}
