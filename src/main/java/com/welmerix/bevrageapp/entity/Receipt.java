/*
 * Represents one submitted receipt: its submission time, review status, image URLs, offers and
 * status text. Gson parses it and a Parcel carries it. isPending sorts the statuses into settled
 * and still open.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

@SuppressWarnings("ALL")
public class Receipt implements Parcelable {

    @SerializedName("submissionDate")
    public Date submissionDate;

    @SerializedName("status")
    public Status status;

    @SerializedName("receiptImageUrls")
    public List<String> receiptImageUrls;

    @SerializedName("offers")
    public List<ReceiptOffer> offers;

    @SerializedName("statusDescription")
    public String statusDescription;

    /**
     * status must be non-null, since a switch on a null enum throws. Only PAID and DISALLOWED
     * count as settled; every other status reports pending, including MATCHED and PAYMENT_EXPIRED
     * through the default branch.
     */
    public boolean isPending() {
        switch (status) {
            case PAID:
            case DISALLOWED:
                return false;

            case PENDING:
            case PARTIAL_MATCH:
            case UNDER_REVIEW:
            case ACTION_NEEDED:
                return true;

            default:
                return true;
        }
    }

    /**
     * Gson maps the JSON string codes to constants, so "30" becomes DISALLOWED. The Parcel stores
     * the ordinal instead, so the two numberings differ: DISALLOWED has ordinal 2.
     */
    public enum Status {
        @SerializedName("10")
        PENDING,

        @SerializedName("20")
        MATCHED,

        @SerializedName("30")
        DISALLOWED,

        @SerializedName("40")
        PARTIAL_MATCH,

        @SerializedName("50")
        UNDER_REVIEW,

        @SerializedName("60")
        PAID,

        @SerializedName("70")
        ACTION_NEEDED,

        @SerializedName("80")
        PAYMENT_EXPIRED,
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.submissionDate != null ? this.submissionDate.getTime() : -1);
        // -1 marks a null status; any other value indexes Status.values() on read, which relies on
        // the same constant order.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeStringList(this.receiptImageUrls);
        dest.writeTypedList(this.offers);
        dest.writeString(this.statusDescription);
    }

    public Receipt() {
    }

    protected Receipt(Parcel in) {
        long tmpSubmissionDate = in.readLong();
        // A stored -1 turns the submission date back into null.
        this.submissionDate = tmpSubmissionDate == -1 ? null : new Date(tmpSubmissionDate);
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.receiptImageUrls = in.createStringArrayList();
        this.offers = in.createTypedArrayList(ReceiptOffer.CREATOR);
        this.statusDescription = in.readString();
    }

    public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
