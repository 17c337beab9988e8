/*
 * Realm-stored record of one offer redemption, holding the offer id, the redeeming email and the
 * redemption time. No field is a primary key, so several rows may share an offer id and email.
 */
package com.welmerix.bevrageapp.entity.db;

import io.realm.RealmObject;

public class RedeemedOffer extends RealmObject
{
    /**
     * These strings equal the field names below, so renaming a field means changing its constant
     * too.
     */
    public static final String EMAIL="email";
    public static final String REDEEM_TIME = "redeemTime";

    private int offerId;

    private String email;

    /**
     * Time the offer was redeemed.
     */
    private long redeemTime;

    public int getOfferId()
    {
        return offerId;
    }

    public void setOfferId(int offerId)
    {
        this.offerId = offerId;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public long getRedeemTime()
    {
        return redeemTime;
    }

    public void setRedeemTime(long redeemTime)
    {
        this.redeemTime = redeemTime;
    }
}
