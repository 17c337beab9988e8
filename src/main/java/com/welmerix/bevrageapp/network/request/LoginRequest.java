/*
 * Login request body for email and password, optionally with a Facebook token, on top of the base
 * device fields.
 */
package com.welmerix.bevrageapp.network.request;

import com.welmerix.bevrageapp.manager.DeviceManager;

/**
 * Model for Login request to the server
 */
public class LoginRequest extends BaseAuthRequest {
    public String email;

    public String grantType;

    public String password;

    public String facebookToken;

    public LoginRequest(DeviceManager deviceManager, String login, String password) {
        super(deviceManager);
        this.email = "";
        this.password = "";
        this.grantType = "";
        this.facebookToken = "";
        this.email = login;
        this.password = password;
        // grantType is fixed to "password" for both constructors; the four-argument one then adds
        // facebookToken, which otherwise stays "".
        this.grantType = "password";
    }

    public LoginRequest(DeviceManager deviceManager,
                        String email,
                        String password,
                        String facebookToken) {
        this(deviceManager, email, password);
        this.facebookToken = facebookToken;
    }
}
