/*
 * Starts the redemption flow for one or more offers. It sends a guest to sign-in, and shows a
 * dialog when the device has no camera. Otherwise it records a redemption-started event with its
 * source and launches the scan or receipt screen. The offers and their original ids travel as two
 * parallel array-list extras. Both overloads share one path: the single-offer form wraps its
 * arguments in one-element lists.
 */
package com.welmerix.bevrageapp.util;

import android.app.Activity;
import android.content.Intent;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.ui.activity.RedeemActivity;
import com.welmerix.bevrageapp.ui.activity.ScanActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Starts redeeming: the barcode scan when any offer lists UPCs, otherwise straight to the receipt
 * photos. Redeeming needs a signed-in user and a camera.
 */
public class RedemptionFlowFactory {
    /**
     * Intent extra keys; the receiving activities must read the same strings.
     */
    private static final String OFFERS_LIST = "com.rage.offer.details.list";
    private static final String ORIGINAL_OFFER_IDS = "original_offer_ids";

    private final UserManager userManager;
    private final DeviceManager device;
    private final AnalyticsService analyticsService;

    @Inject
    RedemptionFlowFactory(UserManager userManager, DeviceManager device, AnalyticsService analyticsService) {
        this.userManager = userManager;
        this.device = device;
        this.analyticsService = analyticsService;
    }

    /**
     * Offers and ids are parallel lists; index i of one belongs to index i of the other.
     */
    public void open(Activity activity, OfferData offer, String originalOfferId, String source) {
        open(activity, Collections.singletonList(offer), Collections.singletonList(originalOfferId), source);
    }

    public void open(Activity activity, List<OfferData> offers, List<String> originalOfferIds, String source) {
        // The guest is sent to sign-in and this call ends. Nothing here resumes the redemption
        // afterwards.
        if (!userManager.isLoggedIn()) {
            AuthActivity.startAuth(activity);
            return;
        }
        if (!device.hasCamera()) {
            Dialogs.showSimpleDialog(activity, R.string.redeem_no_camera);
            return;
        }

        // Logged only after both checks pass, so refused attempts are not counted.
        analyticsService.redemptionStarted(source);

        // Example: two offers, one with a non-empty UPC list, go to ScanActivity. If every offer
        // has null or empty UPCs, or the list is empty, RedeemActivity opens.
        Intent intent = new Intent(activity, hasUpcs(offers) ? ScanActivity.class : RedeemActivity.class);
        // The extras API takes an ArrayList, so the lists, possibly singletonList instances, are
        // copied into one.
        intent.putParcelableArrayListExtra(OFFERS_LIST, new ArrayList<>(offers));
        intent.putStringArrayListExtra(ORIGINAL_OFFER_IDS, new ArrayList<>(originalOfferIds));
        activity.startActivity(intent);
    }

    private static boolean hasUpcs(List<OfferData> offers) {
        for (OfferData offer : offers) {
            // A null UPC list and an empty one count the same.
            if (offer.upCs != null && !offer.upCs.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
