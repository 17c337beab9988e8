/*
 * Parcelable subcategory with a name, a nullable display priority and an image url, filled from
 * JSON by Gson. The Parcel constructor reads the fields in the order writeToParcel writes them:
 * name, priority, image.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Subcategory implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("displayPriority")
    public Integer displayPriority;

    /**
     * Url of the circle image shown in the subcategory bar.
     */
    @SerializedName("image")
    public String image;

    public Subcategory() {
    }

    protected Subcategory(Parcel in) {
        this.name = in.readString();
        // readValue with the Integer class loader returns the boxed value written by writeValue,
        // or null if none was set.
        this.displayPriority = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeValue(this.displayPriority);
        dest.writeString(this.image);
    }

    /**
     * Category's Parcel constructor uses this to rebuild its subcategory list.
     */
    public static final Parcelable.Creator<Subcategory> CREATOR = new Parcelable.Creator<Subcategory>() {
        @Override
        public Subcategory createFromParcel(Parcel source) {
            return new Subcategory(source);
        }

        @Override
        public Subcategory[] newArray(int size) {
            return new Subcategory[size];
        }
    };
}
