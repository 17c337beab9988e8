/*
 * Gson target for authentication replies: the JSON key tokenData fills authData, and userData
 * fills userData.
 */
package com.welmerix.bevrageapp.network.response;

import com.welmerix.bevrageapp.entity.AuthData;
import com.welmerix.bevrageapp.entity.UserData;
import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    @SerializedName("tokenData")
    public AuthData authData;
    @SerializedName("userData")
    public UserData userData;
}
