package com.welmerix.bevrageapp.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableUtils {

    /**
     * Copies the object by writing it to a Parcel and reading it back through its CREATOR.
     */
    public static <T extends Parcelable> T immediateDeepCopy(T input) {
        if (input == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(input, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(input.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
