/*
 * Gson target for postal-code and coordinate validation; missing boolean keys stay false.
 */
package com.welmerix.bevrageapp.network.response;

import com.google.gson.annotations.SerializedName;

public class ZipValidationResponse {
    @SerializedName("isValid")
    public boolean isValid;

    @SerializedName("isAllowedState")
    public boolean isAllowedState;

    @SerializedName("postalCode")
    public String postalCode;
}
