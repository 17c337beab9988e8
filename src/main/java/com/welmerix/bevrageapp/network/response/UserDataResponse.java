/*
 * Gson target that wraps the member profile under the userData key.
 */
package com.welmerix.bevrageapp.network.response;

import com.welmerix.bevrageapp.entity.UserData;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse {
    @SerializedName("userData")
    public UserData userData;
}
