/*
 * Describes one way to redeem an offer: the product codes it covers and its rebate. Gson fills it
 * from JSON, and it passes between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor keep the same field order.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Redemption
 */
public class RedemptionOption implements Parcelable {
    public RedemptionOption() {
    }

    @SerializedName("upCs")
    public List<String> upCs = new ArrayList<>();
    /**
     * Integer rather than int, so an absent value stays null. writeValue and readValue carry that
     * null through the parcel, as they do for displayPriority.
     */
    @SerializedName("associatedOfferId")
    public Integer associatedOfferId;
    @SerializedName("displayPriority")
    public Integer displayPriority;
    @SerializedName("quantityText")
    public String quantityText;
    @SerializedName("rebateText")
    public String rebateText;
    @SerializedName("rebate")
    public BigDecimal rebate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.upCs);
        dest.writeValue(this.associatedOfferId);
        dest.writeValue(this.displayPriority);
        dest.writeString(this.quantityText);
        dest.writeString(this.rebateText);
        // The rebate travels as its plain string, so 2.50 goes as "2.50", and new BigDecimal reads
        // back the same value and scale. A null rebate is written as a null string and read back
        // as null.
        dest.writeString(this.rebate == null ? null : this.rebate.toPlainString());
    }

    protected RedemptionOption(Parcel in) {
        this.upCs = in.createStringArrayList();
        this.associatedOfferId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.displayPriority = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quantityText = in.readString();
        this.rebateText = in.readString();
        String rebate = in.readString();
        this.rebate = rebate == null ? null : new BigDecimal(rebate);
    }

    public static final Parcelable.Creator<RedemptionOption> CREATOR = new Parcelable.Creator<RedemptionOption>() {
        @Override
        public RedemptionOption createFromParcel(Parcel source) {
            return new RedemptionOption(source);
        }

        @Override
        public RedemptionOption[] newArray(int size) {
            return new RedemptionOption[size];
        }
    };
}
