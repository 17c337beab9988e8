package com.welmerix.bevrageapp.entity.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Defines a sharing code for an offer in the local database.
 */
public class ShareCode extends RealmObject
{
    /**
     * Keyed by offer id, so each offer has at most one stored share code.
     */
    @PrimaryKey
    private int offerId;
    private String code;

    public int getOfferId()
    {
        return offerId;
    }

    public void setOfferId(int offerId)
    {
        this.offerId = offerId;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}
