/*
 * Holds one receipt offer that Gson reads from JSON using the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and the platform rebuilds instances through CREATOR.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
* Offer
*/
public class ReceiptOffer implements Parcelable {
    
    /**
     * Gson maps each JSON string, such as "InReview", to the constant below it. The parcel stores
     * the ordinal instead, so the order of these constants is the parcel encoding: inserting or
     * reordering constants changes which status an ordinal means.
     */
    public enum Status {
        @SerializedName("New")
        NEW,
        @SerializedName("Presented")
        PRESENTED,
        @SerializedName("Viewed")
        VIEWED,
        @SerializedName("Selected")
        SELECTED,
        @SerializedName("Withdrawn")
        WITHDRAWN,
        @SerializedName("Submitted")
        SUBMITTED,
        @SerializedName("InReview")
        IN_REVIEW,
        @SerializedName("SubmissionError")
        SUBMISSION_ERROR,
        @SerializedName("Accepted")
        ACCEPTED,
        @SerializedName("NotAccepted")
        NOT_ACCEPTED,
        @SerializedName("Paid")
        PAID
    }

    @SerializedName("rewardMessage")
    public String rewardMessage;
    @SerializedName("rebateText")
    public String rebateText;
    @SerializedName("brand")
    public String brand;
    @SerializedName("product")
    public String product;
    /**
     * Boxed so that a missing value stays null. writeValue and readValue keep that null across the
     * parcel.
     */
    @SerializedName("onPremise")
    public Boolean onPremise;
    @SerializedName("transactionStatus")
    public Status transactionStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rewardMessage);
        dest.writeString(this.rebateText);
        dest.writeString(this.brand);
        dest.writeString(this.product);
        dest.writeValue(this.onPremise);
        // A null status is written as -1, which no ordinal can be. The constructor turns -1 back
        // into null.
        dest.writeInt(this.transactionStatus == null ? -1 : this.transactionStatus.ordinal());
    }

    public ReceiptOffer() {
    }

    protected ReceiptOffer(Parcel in) {
        this.rewardMessage = in.readString();
        this.rebateText = in.readString();
        this.brand = in.readString();
        this.product = in.readString();
        this.onPremise = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpTransactionStatus = in.readInt();
        this.transactionStatus = tmpTransactionStatus == -1 ? null : Status.values()[tmpTransactionStatus];
    }

    public static final Parcelable.Creator<ReceiptOffer> CREATOR = new Parcelable.Creator<ReceiptOffer>() {
        @Override
        public ReceiptOffer createFromParcel(Parcel source) {
            return new ReceiptOffer(source);
        }

        @Override
        public ReceiptOffer[] newArray(int size) {
            return new ReceiptOffer[size];
        }
    };
    
    /**
     * True only for NOT_ACCEPTED. A null status gives false, as does any other status, including
     * WITHDRAWN and SUBMISSION_ERROR.
     */
    public boolean isRejected() {
    	return transactionStatus == Status.NOT_ACCEPTED;
    }
}
