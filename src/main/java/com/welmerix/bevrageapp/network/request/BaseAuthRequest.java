/*
 * Holds the device details shared by the auth request bodies, filled from a DeviceManager, and
 * makes them Parcelable so a request can be passed through an Android Parcel. Gson writes these
 * fields under the lowercase keys in their @SerializedName annotations. The Parcel constructor and
 * writeToParcel must handle the four strings in the same order, and subclasses append their own
 * fields after them.
 */
package com.welmerix.bevrageapp.network.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;

import com.welmerix.bevrageapp.manager.DeviceManager;
import com.google.gson.annotations.SerializedName;

/**
 * Base model for "Auth"/"User" requests to the server.
 * Contains all fields that are common for all such requests
 */
public class BaseAuthRequest implements Parcelable {
    /**
     * Device model
     */
    @SerializedName("mobiledevice")
    public String mobileDevice;

    /**
     * Mobile OS
     */
    @SerializedName("mobileos")
    public String mobileOS;

    /**
     * App version
     */
    @SerializedName("appversion")
    public String appVersion;

    /**
     * Advertising ID
     */
    @SerializedName("uniquedeviceid")
    public String uniqueDeviceId;

    public BaseAuthRequest(DeviceManager deviceManager) {
        mobileDevice = deviceManager.getName();
        mobileOS = deviceManager.getFormattedMobileOS();
        appVersion = deviceManager.getFormattedAppVersion();
        uniqueDeviceId = deviceManager.getAdvertisingId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the exact order that writeToParcel writes; swapping two lines would silently put
     * one value in the other's field.
     */
    protected BaseAuthRequest(Parcel in) {
        mobileDevice = in.readString();
        mobileOS = in.readString();
        appVersion = in.readString();
        uniqueDeviceId = in.readString();
    }

    @CallSuper
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileDevice);
        dest.writeString(mobileOS);
        dest.writeString(appVersion);
        dest.writeString(uniqueDeviceId);
    }

    public static final Creator<BaseAuthRequest> CREATOR = new Creator<BaseAuthRequest>() {
        @Override
        public BaseAuthRequest createFromParcel(Parcel source) {
            return new BaseAuthRequest(source);
        }

        @Override
        public BaseAuthRequest[] newArray(int size) {
            return new BaseAuthRequest[size];
        }
    };
}
