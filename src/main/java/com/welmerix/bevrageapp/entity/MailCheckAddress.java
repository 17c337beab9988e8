/*
 * Parcelable postal address read from JSON by Gson field names: two address lines, city, state,
 * postal code and an integer address type. The fields are written and read back in one fixed
 * order, so adding a field means changing both writeToParcel and the Parcel constructor.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Postal address a payout check is mailed to. Part of UserData.
 */
public class MailCheckAddress implements Parcelable {
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;
    @SerializedName("postalCode")
    public String postalCode;
    /**
     * A primitive, so an addressType missing from the JSON stays 0 rather than null.
     */
    @SerializedName("addressType")
    public int addressType;

    public MailCheckAddress() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.postalCode);
        // Written last, after the five strings, so the constructor must read it last too.
        dest.writeInt(this.addressType);
    }

    protected MailCheckAddress(Parcel in) {
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.postalCode = in.readString();
        this.addressType = in.readInt();
    }

    /**
     * Parcel readers such as readParcelable and createTypedArrayList use this to rebuild
     * instances.
     */
    public static final Parcelable.Creator<MailCheckAddress> CREATOR = new Parcelable.Creator<MailCheckAddress>() {
        @Override
        public MailCheckAddress createFromParcel(Parcel source) {
            return new MailCheckAddress(source);
        }

        @Override
        public MailCheckAddress[] newArray(int size) {
            return new MailCheckAddress[size];
        }
    };
}
