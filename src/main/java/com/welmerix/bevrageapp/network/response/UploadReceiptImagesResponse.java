package com.welmerix.bevrageapp.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * {
 "key": {server path of the uploaded image},
 "value": "1234567a-bc7c-4283-9465-92834ae93c27.png"
 }
 */
public class UploadReceiptImagesResponse {
    /**
     * The JSON name "key" binds here, so the Java field name can change freely.
     */
    @SerializedName("key")
    public String serverPath;

    @SerializedName("value")
    public String value;

}
