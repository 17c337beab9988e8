/*
 * Holds a postal code's text with two flags about it, and passes them between Android components
 * as a Parcelable. The value and then the two flags are written as bytes, in the order the Parcel
 * constructor reads them back.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ZipCode implements Parcelable {
    public String value;
    public boolean isUSA;
    public boolean isValidState;

    public ZipCode(String value, boolean isUSA, boolean isValidState) {
        // Null becomes an empty string, so code using a newly built ZipCode can read value without
        // a null check. The parcel round trip keeps that empty string.
        this.value = value == null ? "" : value;
        this.isUSA = isUSA;
        this.isValidState = isValidState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeByte(this.isUSA ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isValidState ? (byte) 1 : (byte) 0);
    }

    protected ZipCode(Parcel in) {
        this.value = in.readString();
        this.isUSA = in.readByte() != 0;
        this.isValidState = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ZipCode> CREATOR = new Parcelable.Creator<ZipCode>() {
        @Override
        public ZipCode createFromParcel(Parcel source) {
            return new ZipCode(source);
        }

        @Override
        public ZipCode[] newArray(int size) {
            return new ZipCode[size];
        }
    };
}
