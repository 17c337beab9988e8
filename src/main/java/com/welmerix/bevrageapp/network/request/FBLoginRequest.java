/*
 * Request body for a Facebook sign-in: the base device fields plus the token, social id, profile
 * details, push settings and two flags. The constructor fills only seven of these; postalcode,
 * householdSize, SocialLoginProviderId, promocodeused, the push fields and both flags keep their
 * declared defaults unless they are set later through the public fields. None of the fields
 * carries @SerializedName, so their JSON keys come from the Gson naming policy, by default the
 * field names with their mixed casing. Parcel writing and reading follow the same sequence after
 * the base fields.
 */
package com.welmerix.bevrageapp.network.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerix.bevrageapp.manager.DeviceManager;

public class FBLoginRequest extends BaseAuthRequest {
    /*
     * User's Facebook access token
     */
    public String facebookToken = "";
    /*
     * User's email
     */
    public String email = "";
    /*
     * User's zip code
     */
    public String postalcode = "";
    /*
     * User's available date of birth
     */
    public String birthdate = "";
    /*
     * User's gender
     */
    public String gender = "";
    /*
     * User's household size
     */
    public String householdSize = "";
    /*
     * User's id in the social network
     */
    public String socialUserId = "";
    /*
     * Social network from where User data is sent
     */
    public String SocialLoginProviderId = "";
    /*
     * User's home town
     */
    public String hometown = "";
    /*
     * User Promo Code
     */
    public String promocodeused = "";
    /*
     * Is User service industry professional
     */
    public boolean IsServiceIndustryProfessional = false;
    /*
     * Is Location Service on or off on Device
     */
    public boolean isLocationServiceOn = false;
    // PushVendorType
    public String pushvendortype = "";
    // Push Notify Vendor UserId
    public String pushnotifyvendoruserid = "";
    // Push Address
    public String pushaddress = "";
    /*
     * Custom data
     */
    public String customdata = "";

    /**
     * An argument passed as null replaces the "" default with null, which writeString and
     * readString carry through a parcel as null.
     */
    public FBLoginRequest(DeviceManager deviceManager,
            String facebookToken,
            String socialUserId,
            String email,
            String gender,
            String birthDate,
            String hometown,
            String customData) {
        super(deviceManager);
        this.facebookToken = facebookToken;
        this.email = email;
        this.birthdate = birthDate;
        this.gender = gender;
        this.socialUserId = socialUserId;
        this.hometown = hometown;
        this.customdata = customData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(facebookToken);
        dest.writeString(email);
        dest.writeString(postalcode);
        dest.writeString(birthdate);
        dest.writeString(gender);
        dest.writeString(householdSize);
        dest.writeString(socialUserId);
        dest.writeString(SocialLoginProviderId);
        dest.writeString(hometown);
        dest.writeString(promocodeused);
        // Each boolean is written as a single byte, 1 or 0, and the reader at the matching
        // position treats any non-zero byte as true.
        dest.writeByte(IsServiceIndustryProfessional ? (byte) 1 : (byte) 0);
        dest.writeByte(isLocationServiceOn ? (byte) 1 : (byte) 0);
        dest.writeString(pushvendortype);
        dest.writeString(pushnotifyvendoruserid);
        dest.writeString(pushaddress);
        dest.writeString(customdata);
    }

    protected FBLoginRequest(Parcel in) {
        // The base class reads its four strings first, mirroring super.writeToParcel, so the
        // subclass fields start right after them; each read below must keep writeToParcel's order.
        super(in);
        facebookToken = in.readString();
        email = in.readString();
        postalcode = in.readString();
        birthdate = in.readString();
        gender = in.readString();
        householdSize = in.readString();
        socialUserId = in.readString();
        SocialLoginProviderId = in.readString();
        hometown = in.readString();
        promocodeused = in.readString();
        IsServiceIndustryProfessional = in.readByte() != 0;
        isLocationServiceOn = in.readByte() != 0;
        pushvendortype = in.readString();
        pushnotifyvendoruserid = in.readString();
        pushaddress = in.readString();
        customdata = in.readString();
    }

    /**
     * This CREATOR hides the inherited one, so unparceling through this class rebuilds an
     * FBLoginRequest with all its fields rather than a bare BaseAuthRequest.
     */
    public static final Parcelable.Creator<FBLoginRequest> CREATOR = new Parcelable.Creator<FBLoginRequest>() {
        @Override
        public FBLoginRequest createFromParcel(Parcel source) {
            return new FBLoginRequest(source);
        }

        @Override
        public FBLoginRequest[] newArray(int size) {
            return new FBLoginRequest[size];
        }
    };
}
