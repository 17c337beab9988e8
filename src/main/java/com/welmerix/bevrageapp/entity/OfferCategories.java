/*
 * Holds an offer's category name and its subcategory names, read from JSON by Gson and copied
 * through a Parcel. Analytics reports only the first subcategory.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class OfferCategories implements Parcelable {

    @SerializedName("name")
    public String name;

    /**
     * Starts as an empty list so that size() checks work when Gson builds the object with the
     * no-arg constructor and the JSON leaves the field out.
     */
    @SerializedName("subcategories")
    public List<String> subcategories = new ArrayList<>();


    public OfferCategories() {
    }

    protected OfferCategories(Parcel in) {
        this.name = in.readString();
        // Read order mirrors writeToParcel, with the name first and then the list.
        this.subcategories = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.subcategories);
    }

    public static final Parcelable.Creator<OfferCategories> CREATOR = new Parcelable.Creator<OfferCategories>() {
        @Override
        public OfferCategories createFromParcel(Parcel source) {
            return new OfferCategories(source);
        }

        @Override
        public OfferCategories[] newArray(int size) {
            return new OfferCategories[size];
        }
    };
}
