/*
 * Gson target for the two store lookups by offer: a locations list, empty when the key is missing,
 * and a ttl.
 */
package com.welmerix.bevrageapp.network.response;

import com.welmerix.bevrageapp.entity.RetailStoreLocation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *  {
 "locations": locations,
 "ttl": {ttl property, in seconds}
 }
 */
public class RetailStoreLocationsResponse {

    @SerializedName("ttl")
    public Integer ttl;

    @SerializedName("locations")
    public List<RetailStoreLocation> locations = new ArrayList<>();

}
