/*
 * Gson target for offer-list replies, used by both the Offers and Cart endpoints: ttl, totalCount,
 * offers and categories.
 */
package com.welmerix.bevrageapp.network.response;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OffersResponse {

    @SerializedName("ttl")
    public Integer ttl;
    @SerializedName("totalCount")
    public Integer totalCount;
    /**
     * Both lists start empty, so a missing key leaves an empty list.
     */
    @SerializedName("offers")
    public List<OfferData> offers = new ArrayList<>();
    @SerializedName("categories")
    public List<Category> categories = new ArrayList<>();

}
