/*
 * Parcelable category filled from JSON by Gson field names, holding an ordering priority and its
 * subcategories. writeToParcel and the Parcel constructor handle name, priority and subcategory
 * list in the same order, and that order has to stay matched.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("displayPriority")
    public Integer displayPriority;

    /**
     * Starts empty, so a category the JSON gives without subcategories still reads as empty.
     */
    @SerializedName("subcategories")
    public List<Subcategory> subcategories = new ArrayList<>();

    public Category() {
    }

    protected Category(Parcel in) {
        this.name = in.readString();
        // readValue and writeValue keep a null displayPriority as null, which readInt and writeInt
        // could not do.
        this.displayPriority = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null list written by writeTypedList comes back null here, replacing the empty default.
        this.subcategories = in.createTypedArrayList(Subcategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeValue(this.displayPriority);
        dest.writeTypedList(this.subcategories);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
