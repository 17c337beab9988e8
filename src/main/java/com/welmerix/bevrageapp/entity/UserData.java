/*
 * Carries a member's profile, payout totals and device details. Gson reads them from JSON using
 * the SerializedName keys, and the object passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the fields in one fixed order, using plainString
 * and decimal to convert each money amount to and from text. The payment method is reached only
 * through getPaymentMethod and setPaymentMethod. The birth date is stored as text and converted
 * through Constants.PROFILE_DATE_FORMAT by getBirthDate and setBirthDate.
 */
package com.welmerix.bevrageapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerix.bevrageapp.Constants;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * User data
 *
 */
public class UserData implements Parcelable {
    /**
     * Gson reads the method from the JSON strings "0" to "3". The parcel stores the ordinal, which
     * here equals that same number for each constant, so inserting or reordering constants changes
     * both mappings.
     */
    public enum PaymentMethod {
        @SerializedName("0")
        UNKNOWN,
        @SerializedName("1")
        PAYPAL,
        @SerializedName("2")
        CHECK,
        @SerializedName("3")
        GYFT
    }

    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("postalCode")
    public String postalCode;
    @SerializedName("originalPostalCode")
    public String originalPostalCode;
    @SerializedName("stateCode")
    public String stateCode;
    @SerializedName("gender")
    public String gender;
    @SerializedName("birthDate")
    public String birthDate;
    @SerializedName("password")
    public String password;
    @SerializedName("householdSize")
    public String householdSize;
    /**
     * A primitive, so a newly built object starts with false. It travels through the parcel as one
     * byte.
     */
    @SerializedName("isServiceIndustryProfessional")
    public boolean isServiceIndustryProfessional;
    @SerializedName("serviceIndustryProfessionalEstablishment")
    public String serviceIndustryProfessionalEstablishment;
    @SerializedName("serviceIndustryProfessionalFavoriteDrink")
    public String serviceIndustryProfessionalFavoriteDrink;
    @SerializedName("industry")
    public String industry;
    @SerializedName("totalSavings")
    public BigDecimal totalSavings;
    @SerializedName("referralMessage")
    public String referralMessage;
    @SerializedName("registrationStatus")
    public String registrationStatus;
    @SerializedName("customData")
    public String customData;
    @SerializedName("mobileDevice")
    public String mobileDevice;
    @SerializedName("mobileOS")
    public String mobileOS;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("uniqueDeviceId")
    public String uniqueDeviceId;
    @SerializedName("socialLoginProviderId")
    public String socialLoginProviderId;
    @SerializedName("socialRegistrationStatus")
    public String socialRegistrationStatus;
    /**
     * Private, unlike the other fields, so callers read it through getPaymentMethod and its GYFT
     * rule.
     */
    @SerializedName("memberPaymentMethod")
    private PaymentMethod memberPaymentMethod;
    @SerializedName("paypalEmail")
    public String paypalEmail;
    @SerializedName("mailCheckFullName")
    public String mailCheckFullName;
    /**
     * Written with writeParcelable and read with readParcelable, so a null address comes back as
     * null.
     */
    @SerializedName("mailCheckAddress")
    public MailCheckAddress mailCheckAddress;
    @SerializedName("promoCode")
    public String promoCode;
    @SerializedName("promoCodePayout")
    public BigDecimal promoCodePayout;
    @SerializedName("serviceProPromoCode")
    public String serviceProPromoCode;
    @SerializedName("promoCodeUsed")
    public String promoCodeUsed;
    @SerializedName("memberTotalPaid")
    public BigDecimal memberTotalPaid;
    @SerializedName("memberTotalBalance")
    public BigDecimal memberTotalBalance;
    @SerializedName("memberTotalReferalPaid")
    public BigDecimal memberTotalReferalPaid;
    @SerializedName("memberTotalReferalBalance")
    public BigDecimal memberTotalReferalBalance;
    @SerializedName("pushNotifyVendorUserId")
    public String pushNotifyVendorUserId;
    @SerializedName("pushAddress")
    public String pushAddress;
    @SerializedName("pushVendorType")
    public String pushVendorType;
    /**
     * Boxed doubles, carried by writeValue and readValue, so an unknown location stays null
     * instead of becoming 0.
     */
    @SerializedName("latitude")
    public Double latitude;
    @SerializedName("longitude")
    public Double longitude;
    @SerializedName("isLocationAllowed")
    public boolean isLocationAllowed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.postalCode);
        dest.writeString(this.originalPostalCode);
        dest.writeString(this.stateCode);
        dest.writeString(this.gender);
        dest.writeString(this.birthDate);
        dest.writeString(this.password);
        dest.writeString(this.householdSize);
        // Booleans are written as 1 or 0. The constructor treats any nonzero byte as true.
        dest.writeByte(this.isServiceIndustryProfessional ? (byte) 1 : (byte) 0);
        dest.writeString(this.serviceIndustryProfessionalEstablishment);
        dest.writeString(this.serviceIndustryProfessionalFavoriteDrink);
        dest.writeString(this.industry);
        // Amounts travel as plain strings, so 1E+1 becomes "10", and new BigDecimal reads it back
        // equal in value. A missing amount travels as null.
        dest.writeString(plainString(this.totalSavings));
        dest.writeString(this.referralMessage);
        dest.writeString(this.registrationStatus);
        dest.writeString(this.customData);
        dest.writeString(this.mobileDevice);
        dest.writeString(this.mobileOS);
        dest.writeString(this.appVersion);
        dest.writeString(this.uniqueDeviceId);
        dest.writeString(this.socialLoginProviderId);
        dest.writeString(this.socialRegistrationStatus);
        // A null method is written as -1, and the constructor turns -1 back into null. Any other
        // value indexes PaymentMethod.values(), so both sides depend on the same constant order.
        dest.writeInt(this.memberPaymentMethod == null ? -1 : this.memberPaymentMethod.ordinal());
        dest.writeString(this.paypalEmail);
        dest.writeString(this.mailCheckFullName);
        dest.writeParcelable(this.mailCheckAddress, flags);
        dest.writeString(this.promoCode);
        dest.writeString(plainString(this.promoCodePayout));
        dest.writeString(this.serviceProPromoCode);
        dest.writeString(this.promoCodeUsed);
        dest.writeString(plainString(this.memberTotalPaid));
        dest.writeString(plainString(this.memberTotalBalance));
        dest.writeString(plainString(this.memberTotalReferalPaid));
        dest.writeString(plainString(this.memberTotalReferalBalance));
        dest.writeString(this.pushNotifyVendorUserId);
        dest.writeString(this.pushAddress);
        dest.writeString(this.pushVendorType);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        // This is the last value written, and the constructor reads it last as well. A new field
        // must be added at the same place in both methods.
        dest.writeByte(isLocationAllowed ? (byte) 1 : (byte)  0);
    }

    public UserData() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names. One read out of place shifts every later value into the wrong field.
     */
    protected UserData(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.postalCode = in.readString();
        this.originalPostalCode = in.readString();
        this.stateCode = in.readString();
        this.gender = in.readString();
        this.birthDate = in.readString();
        this.password = in.readString();
        this.householdSize = in.readString();
        this.isServiceIndustryProfessional = in.readByte() != 0;
        this.serviceIndustryProfessionalEstablishment = in.readString();
        this.serviceIndustryProfessionalFavoriteDrink = in.readString();
        this.industry = in.readString();
        this.totalSavings = decimal(in.readString());
        this.referralMessage = in.readString();
        this.registrationStatus = in.readString();
        this.customData = in.readString();
        this.mobileDevice = in.readString();
        this.mobileOS = in.readString();
        this.appVersion = in.readString();
        this.uniqueDeviceId = in.readString();
        this.socialLoginProviderId = in.readString();
        this.socialRegistrationStatus = in.readString();
        int tmpMemberPaymentMethod = in.readInt();
        this.memberPaymentMethod = tmpMemberPaymentMethod == -1 ? null : PaymentMethod.values()[tmpMemberPaymentMethod];
        this.paypalEmail = in.readString();
        this.mailCheckFullName = in.readString();
        this.mailCheckAddress = in.readParcelable(MailCheckAddress.class.getClassLoader());
        this.promoCode = in.readString();
        this.promoCodePayout = decimal(in.readString());
        this.serviceProPromoCode = in.readString();
        this.promoCodeUsed = in.readString();
        this.memberTotalPaid = decimal(in.readString());
        this.memberTotalBalance = decimal(in.readString());
        this.memberTotalReferalPaid = decimal(in.readString());
        this.memberTotalReferalBalance = decimal(in.readString());
        this.pushNotifyVendorUserId = in.readString();
        this.pushAddress = in.readString();
        this.pushVendorType = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        isLocationAllowed = in.readByte() == 0 ? false : true;
    }

    /**
     * Null in, null out, so a missing amount survives the parcel instead of failing in
     * toPlainString.
     */
    private static String plainString(BigDecimal amount) {
        return amount == null ? null : amount.toPlainString();
    }

    /**
     * Reverses plainString: null stays null, and any other string is parsed by new BigDecimal.
     * That parse throws NumberFormatException on text that is not a number, but plainString only
     * writes numbers or null.
     */
    private static BigDecimal decimal(String amount) {
        return amount == null ? null : new BigDecimal(amount);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild UserData objects from a parcel.
     * newArray lets it create typed arrays.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    /**
     * Writes UNKNOWN over a stored GYFT in the field itself, so later parcels of this object also
     * carry UNKNOWN. Null and every other method are returned unchanged.
     */
    public PaymentMethod getPaymentMethod() {
        // GYFT is reported as UNKNOWN
        if (memberPaymentMethod != null && memberPaymentMethod == PaymentMethod.GYFT) {
            memberPaymentMethod = PaymentMethod.UNKNOWN;
        }
        return memberPaymentMethod;
    }

    /**
     * Stores the value as given, GYFT included. The next getPaymentMethod call turns GYFT into
     * UNKNOWN.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        memberPaymentMethod = paymentMethod;
    }

    /**
     * Any exception thrown while parsing the stored text is caught, and the method then returns
     * null, so callers must handle null.
     */
    public Date getBirthDate() {
        Date result = null;

        try {
            result = Constants.PROFILE_DATE_FORMAT.parse(birthDate);
        } catch (Exception ignored) {}

        return result;
    }

    /**
     * Uses the same Constants.PROFILE_DATE_FORMAT that getBirthDate parses with, so the stored
     * text is in the form getBirthDate expects.
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = Constants.PROFILE_DATE_FORMAT.format(birthDate);
    }
}
