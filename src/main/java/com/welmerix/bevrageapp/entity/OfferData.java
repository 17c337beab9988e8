/*
 * Models one offer as received from the server and handed around as a Parcelable. It can be turned
 * into a RedemptionOption or overwritten from one, so a chosen option takes the place of the
 * offer's own id, UPC list, reward text and rebate. writeToParcel and the Parcel constructor must
 * list the fields in the same order, since a Parcel stores no names. Dates travel as millisecond
 * longs, with -1 meaning null.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("ALL")
public class OfferData implements Parcelable, Cloneable {

    /**
     * The list defaults keep list readers working when the JSON omits these fields.
     */
    @SerializedName("upCs")
    public List<String> upCs = new ArrayList<>();

    @SerializedName("redemptionOptions")
    public List<RedemptionOption> redemptionOptions = new ArrayList<>();

    @SerializedName("hasCustomDetails")
    public boolean hasCustomDetails = false;

    @SerializedName("id")
    public Integer id;

    @SerializedName("rewardMessage")
    public String rewardMessage;

    @SerializedName("redemptionEndDate")
    public Date redemptionEndDate;

    @SerializedName("endDate")
    public Date endDate;

    @SerializedName("rebateAmount")
    public String rebateAmount;

    @SerializedName("thumbnailImage")
    public String thumbnailImage;

    @SerializedName("image")
    public String image;

    @SerializedName("isBannerAd")
    public Boolean isBannerAd;

    @SerializedName("product")
    public String product;

    @SerializedName("productName")
    public String productName;

    @SerializedName("brand")
    public String brand;

    @SerializedName("longRewardsMessage")
    public String longRewardsMessage;

    @SerializedName("categories")
    public OfferCategories categories;

    @SerializedName("displayPriority")
    public Integer displayPriority;

    @SerializedName("onPremise")
    public Boolean onPremise;

    @SerializedName("featured")
    public Boolean featured;

    @SerializedName("sharingEnabled")
    public Boolean sharingEnabled;

    @SerializedName("detailsHtml")
    public String detailsHtml;

    @SerializedName("bannerAdResponse")
    public BannerAd bannerAd;

    @SerializedName("gradientColor")
    public String gradientColor;

    /**
     * Has no SerializedName, so Gson uses the field name; the analytics code treats 0 as unset.
     */
    public int bannerReferenceId;


    public OfferData() {
    }

    /**
     * Reads the fields in writeToParcel's order; a stored -1 turns a date back into null.
     */
    protected OfferData(Parcel in) {
        this.upCs = in.createStringArrayList();
        this.redemptionOptions = in.createTypedArrayList(RedemptionOption.CREATOR);
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rewardMessage = in.readString();
        long tmpRedemptionEndDate = in.readLong();
        this.redemptionEndDate = tmpRedemptionEndDate == -1 ? null : new Date(tmpRedemptionEndDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.rebateAmount = in.readString();
        this.thumbnailImage = in.readString();
        this.image = in.readString();
        this.isBannerAd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.product = in.readString();
        this.productName = in.readString();
        this.brand = in.readString();
        this.longRewardsMessage = in.readString();
        this.categories = in.readParcelable(OfferCategories.class.getClassLoader());
        this.displayPriority = (Integer) in.readValue(Integer.class.getClassLoader());
        this.onPremise = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.featured = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sharingEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.detailsHtml = in.readString();
        this.bannerAd = in.readParcelable(BannerAd.class.getClassLoader());
        this.gradientColor = in.readString();
        this.bannerReferenceId = in.readInt();
        // hasCustomDetails was written boxed with writeValue, so it is read back with readValue
        // and unboxed into the primitive field.
        this.hasCustomDetails = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Object.clone makes a shallow copy, so the lists, dates, categories and bannerAd are shared
     * with the original, and changing a list in the copy changes it in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Replaces the offer's identifying fields with the option's, so afterwards id is the option's
     * associated offer id. The UPC list is assigned rather than copied, so both objects share it,
     * and the rebate is turned into text by String.valueOf.
     */
    public void updateFromRedemptionOption(RedemptionOption option) {
        upCs = option.upCs;
        id = option.associatedOfferId;
        rewardMessage = option.rebateText;
        rebateAmount = String.valueOf(option.rebate);
    }

    /**
     * Builds the option that stands for the offer itself, the reverse of
     * updateFromRedemptionOption. rebateAmount such as "2.50" is parsed into a BigDecimal; if it
     * is null or not a number, the exception is swallowed and rebate keeps RedemptionOption's
     * default.
     */
    public RedemptionOption getDefaultRedemptionOption() {
        RedemptionOption result = new RedemptionOption();
        result.upCs = upCs;
        result.associatedOfferId = id;
        result.rebateText = rewardMessage;
        try {
            result.rebate = new BigDecimal(rebateAmount);
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * endDate must be non-null. Because before is strict, an offer ending at exactly the current
     * millisecond does not yet count as expired.
     */
    public boolean isExpired() {
        return endDate.before(new Date());
    }

    /**
     * Same rule for redemptionEndDate, which must be non-null.
     */
    public boolean isRedemptionExpired() {
        return redemptionEndDate.before(new Date());
    }

    public String getProduct() {
        // Falls back to productName when product is null or empty, so a product of "" with
        // productName X gives X.
        return TextUtils.isEmpty(product) ? productName : product;
    }

    public boolean hasRedemptionOptions() {
        // Checks for null first, since Gson or the Parcel can leave the list null.
        return redemptionOptions != null && redemptionOptions.size() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.upCs);
        dest.writeTypedList(this.redemptionOptions);
        dest.writeValue(this.id);
        dest.writeString(this.rewardMessage);
        // Dates are written as epoch milliseconds, with -1 marking null.
        dest.writeLong(this.redemptionEndDate != null ? this.redemptionEndDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeString(this.rebateAmount);
        dest.writeString(this.thumbnailImage);
        dest.writeString(this.image);
        dest.writeValue(this.isBannerAd);
        dest.writeString(this.product);
        dest.writeString(this.productName);
        dest.writeString(this.brand);
        dest.writeString(this.longRewardsMessage);
        // Nested parcelables are written with the same flags; the constructor reads them back with
        // their class loaders.
        dest.writeParcelable(this.categories, flags);
        dest.writeValue(this.displayPriority);
        dest.writeValue(this.onPremise);
        dest.writeValue(this.featured);
        dest.writeValue(this.sharingEnabled);
        dest.writeString(this.detailsHtml);
        dest.writeParcelable(this.bannerAd, flags);
        dest.writeString(this.gradientColor);
        dest.writeInt(this.bannerReferenceId);
        dest.writeValue(this.hasCustomDetails);
    }

    public static final Parcelable.Creator<OfferData> CREATOR = new Parcelable.Creator<OfferData>() {
        @Override
        public OfferData createFromParcel(Parcel source) {
            return new OfferData(source);
        }

        @Override
        public OfferData[] newArray(int size) {
            return new OfferData[size];
        }
    };
}
