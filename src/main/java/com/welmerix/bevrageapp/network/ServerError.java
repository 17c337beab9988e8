package com.welmerix.bevrageapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for a server error status
 */
public class ServerError {

    /**
     * Id of the request that triggered the error
     */
    @SerializedName("requestId")
    public String requestId;

    /**
     * Reason
     */
    @SerializedName("reason")
    public String reason;

    /**
     * Failure message
     */
    @SerializedName("failure")
    public String failure;

    /**
     * List of invalid fields
     */
    @SerializedName("invalidFields")
    public List<String> invalidFields;

    /**
     * Every field starts non-null, with empty strings and an empty list, so a key missing from the
     * JSON leaves a readable default rather than null.
     */
    public ServerError() {
        requestId = "";
        reason = "";
        failure = "";
        invalidFields = new ArrayList<>();
    }
}
