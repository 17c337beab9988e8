/*
 * Realm-stored copy of an offer the user saved. The constructor copies display fields from an
 * OfferData, serializes the whole offer to JSON in data, stamps the current date and marks it
 * ADDED; getData parses that JSON back. Sync status is stored as the enum constant's name and
 * restored with valueOf.
 */
package com.welmerix.bevrageapp.entity.db;

import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.util.CommonGson;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SavedOffer extends RealmObject
{
    public static final String FIELD_ID = "id";
    public static final String FIELD_SYNC_STATUS = "syncStatus";
    public static final String FIELD_DATE_ADDED = "dateAdded";

    @PrimaryKey
    private String id;
    private String categoryName;
    private String thumbnailUrl;
    private String name;
    private String data;
    private String syncStatus;
    private Date dateAdded;

    public SavedOffer()
    {

    }

    /**
     * Create a saved offer using the provided offer. The sync status is set to
     * ADDED by default.
     * @param offer the offer to save
     */
    public SavedOffer(OfferData offer)
    {
        // A null offer id leaves the primary key null.
        if (offer.id != null)
            id = Integer.toString(offer.id);

        // offer.categories must be non-null here.
        categoryName = offer.categories.name;
        name = offer.getProduct();
        thumbnailUrl = offer.thumbnailImage;
        data = CommonGson.get().toJson(offer);
        setSyncStatus(SyncStatus.ADDED);
        dateAdded = new Date();
    }

    public String getId()
    {
        return id;
    }

    public String getCategoryName()
    {
        return  categoryName;
    }

    public OfferData getData()
    {
        return CommonGson.get().fromJson(data, OfferData.class);
    }

    /**
     * valueOf throws unless syncStatus holds an exact constant name.
     */
    public SyncStatus getSyncStatus()
    {
        return SyncStatus.valueOf(syncStatus);
    }

    public void setSyncStatus(SyncStatus status)
    {
        syncStatus = status.name();
    }

    public Date getDateAdded()
    {
        return dateAdded;
    }
}
