/*
 * Describes a banner advert that Gson parses from the server and that is passed between Android
 * components as a Parcelable. The image and data stay plain strings, and only the type is mapped
 * to an enum.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BannerAd implements Parcelable{

    /**
     * Gson matches the JSON value to a constant, so SK_CATEGORY becomes CATEGORY.
     */
    public enum Type {
        @SerializedName("SK_OFFER_DETAIL")
        DETAILS,

        @SerializedName("SK_CATEGORY")
        CATEGORY,

        @SerializedName("SK_SHARE_AND_EARN")
        SHARE,

        @SerializedName("SK_EDIT_PROFILE")
        PROFILE,

        @SerializedName("SK_EXTERNAL_URL")
        URL,
    }

    @SerializedName("id")
    public Integer id;

    @SerializedName("bannerAdImage")
    public String image;

    @SerializedName("bannerAdData")
    public String data;

    @SerializedName("bannerAdType")
    public Type type;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.image);
        dest.writeString(this.data);
        // The type travels as its ordinal with -1 for null, so reading it back through values()
        // relies on both sides having the same constant order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    public BannerAd() {
    }

    protected BannerAd(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; id uses readValue so
        // that a null id survives.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = in.readString();
        this.data = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
    }

    public static final Parcelable.Creator<BannerAd> CREATOR = new Parcelable.Creator<BannerAd>() {
        @Override
        public BannerAd createFromParcel(Parcel source) {
            return new BannerAd(source);
        }

        @Override
        public BannerAd[] newArray(int size) {
            return new BannerAd[size];
        }
    };
}
