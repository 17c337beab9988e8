/*
 * Lists the home screen pages and lets a page travel in a Parcel as nothing more than its ordinal.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public enum HomePage implements Parcelable {
    OFFERS,
    SAVED_OFFERS,
    PAYMENTS,
    INVITE_FRIENDS,
    SETTINGS;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel indexes values() with this number, so the order of the constants is the
        // encoding, for example PAYMENTS is 2.
        dest.writeInt(ordinal());
    }

    public static final Parcelable.Creator<HomePage> CREATOR = new Parcelable.Creator<HomePage>() {
        @Override
        public HomePage createFromParcel(Parcel source) {return HomePage.values()[source.readInt()];}

        @Override
        public HomePage[] newArray(int size) {return new HomePage[size];}
    };
}
