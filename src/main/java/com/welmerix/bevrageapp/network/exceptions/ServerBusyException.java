/*
 * Unchecked exception carrying a message and a retry flag under Gson JSON keys; no constructor
 * sets them, so only deserialization fills them, and retry is otherwise false.
 */
package com.welmerix.bevrageapp.network.exceptions;

import com.google.gson.annotations.SerializedName;

public class ServerBusyException extends RuntimeException {
    @SerializedName("message")
    private String message;
    @SerializedName("retry")
    private boolean retry;

    public boolean shouldRetry() {
        return retry;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
