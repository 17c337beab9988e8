/*
 * Receipt submission body: the base device fields plus offer ids, matched UPCs, receipt images, a
 * promo code and custom data, each under its @SerializedName key.
 */
package com.welmerix.bevrageapp.network.request;

import com.welmerix.bevrageapp.manager.DeviceManager;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class PostReceiptRequest extends BaseAuthRequest {

    /**
     * List of offer IDs
     */
    @SerializedName("offerIds")
    public List<String> offerIds;

    /**
     * Date the request was created
     */
    @SerializedName("submitDate")
    public Date submitDate;

    /**
     * List of matched UPCs
     */
    @SerializedName("matchedUpcs")
    public List<String> matchedUpcs;

    /**
     * List of receipt images
     */
    @SerializedName("receiptImages")
    public List<String> receiptImages;

    /**
     * Promocode
     */
    @SerializedName("promoCode")
    public String promoCode;

    /**
     * Custom data
     */
    @SerializedName("customdata")
    public String customData;

    public PostReceiptRequest(DeviceManager deviceManager,
                              List<String> offerIds,
                              List<String> matchedUpcs,
                              List<String> receiptImages,
                              String customData) {
        super(deviceManager);
        // The lists are stored as given and not copied, so later changes by the caller show up in
        // the request.
        this.offerIds = offerIds;
        // The date is stamped when the object is built, not when it is sent, so a request built
        // early and sent later carries the earlier time.
        this.submitDate = new Date();
        this.matchedUpcs = matchedUpcs;
        this.receiptImages = receiptImages;
        this.promoCode = "";
        this.customData =  customData;
    }
}
