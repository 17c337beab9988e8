/*
 * Gson target for the Home reply: a ttl plus lists of ads, offers and categories.
 */
package com.welmerix.bevrageapp.network.response;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoriesResponse {
    @SerializedName("ttl")
    public Integer ttl;
    @SerializedName("ads")
    public List<OfferData> ads = new ArrayList<>();
    @SerializedName("offers")
    public List<OfferData> offers = new ArrayList<>();
    @SerializedName("categories")
    public List<Category> categories = new ArrayList<>();
}
