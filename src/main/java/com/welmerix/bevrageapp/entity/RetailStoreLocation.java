package com.welmerix.bevrageapp.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A store where an offer can be redeemed, as listed by the Locations endpoint.
 */
public class RetailStoreLocation {

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("postalCode")
    public String postalCode;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
