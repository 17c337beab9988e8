/*
 * Gson target for a single-offer lookup: one offer plus its ttl.
 */
package com.welmerix.bevrageapp.network.response;

import com.welmerix.bevrageapp.entity.OfferData;
import com.google.gson.annotations.SerializedName;

public class OfferResponse {
    @SerializedName("ttl")
    public Integer ttl;
    @SerializedName("offer")
    public OfferData offer;
}
