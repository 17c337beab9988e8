/*
 * Gson target for an offer share request: a code and its URL.
 */
package com.welmerix.bevrageapp.network.response;

import com.google.gson.annotations.SerializedName;

public class ShareCodeResponse {
    @SerializedName("shareCode")
    public String shareCode;

    @SerializedName("shareUrl")
    public String shareUrl;
}
