/*
 * Sign-up request body: the base device fields plus credentials, profile details, a promo code, a
 * service-industry flag and custom data, all set from constructor arguments.
 */
package com.welmerix.bevrageapp.network.request;

import com.welmerix.bevrageapp.manager.DeviceManager;
import com.google.gson.annotations.SerializedName;

public class SignUpRequest extends BaseAuthRequest {
    public String email = "";
    public String password = "";
    public String postalcode = "";
    public String birthdate = "";
    public String gender = "";
    public String promocodeused = "";
    public boolean IsServiceIndustryProfessional = false;
    /*
     * Custom data
     */
    @SerializedName("customdata")
    public String customData = "";

    public SignUpRequest(DeviceManager deviceManager,
                         String email,
                         String password,
                         String postalcode,
                         String birthdate,
                         String gender,
                         String promocodeused,
                         boolean isServiceIndustryProfessional,
                         String customdata)
    {
        super(deviceManager);
        this.email = email;
        this.password = password;
        this.postalcode = postalcode;
        this.birthdate = birthdate;
        this.gender = gender;
        this.promocodeused = promocodeused;
        this.IsServiceIndustryProfessional = isServiceIndustryProfessional;
        // The lowercase parameter customdata fills the camel-case field, which Gson still writes
        // under the key "customdata" from its annotation; the other fields have no annotation and
        // follow Gson's naming policy.
        this.customData = customdata;
    }
}
