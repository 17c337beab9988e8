package com.welmerix.bevrageapp.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.analytics.AnalyticsUtils;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.receiver.ShareResultReceiver;

import javax.inject.Inject;

/**
 * Opens the system share chooser for the app referral or for an offer. On API 22+ the chosen app
 * is reported to ShareResultReceiver, which sends the share analytics.
 */
public class ShareFlowFactory {

    private static final String EXTRA_SHARE_TYPE = "com.welmerix.bevrageapp.receiver.SHARE_TYPE";
    private static final String SHARE_TYPE_APP = "app";
    private static final String SHARE_TYPE_OFFER = "offer";

    private final UserManager userManager;
    private final AnalyticsService analyticsService;

    @Inject
    ShareFlowFactory(UserManager userManager, AnalyticsService analyticsService) {
        this.userManager = userManager;
        this.analyticsService = analyticsService;
    }

    public void shareApplication(Activity activity) {
        shareApplication(activity, null);
    }

    /**
     * @param shareButton the view the chooser grows from, or null for the default animation
     */
    public void shareApplication(Activity activity, View shareButton) {
        analyticsService.referredClicked();

        // The referral message comes with the profile; before it is loaded the bare code is sent.
        String text = userManager.getReferralMessage();
        if (TextUtils.isEmpty(text)) {
            text = userManager.getPromoCode();
        }

        Intent result = new Intent(activity, ShareResultReceiver.class);
        result.putExtra(EXTRA_SHARE_TYPE, SHARE_TYPE_APP);
        share(activity, null, text, result, shareButton);
    }

    public void shareOffer(Activity activity, OfferData offer, String shareUrl) {
        analyticsService.sharedOfferClicked(offer);

        Intent result = new Intent(activity, ShareResultReceiver.class);
        result.putExtra(EXTRA_SHARE_TYPE, SHARE_TYPE_OFFER);
        AnalyticsUtils.addOfferToIntent(offer, result);
        share(activity, offer.getProduct(), shareUrl, result, null);
    }

    private void share(Activity activity, String subject, String text, Intent result, View source) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        send.putExtra(Intent.EXTRA_TEXT, text);

        Intent chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The chooser fills in the chosen component, so the PendingIntent must stay mutable.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent callback = PendingIntent.getBroadcast(activity, 0, result, flags);
            chooser = Intent.createChooser(send, null, callback.getIntentSender());
        } else {
            chooser = Intent.createChooser(send, null);
        }

        if (source != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                    source, 0, 0, source.getWidth(), source.getHeight());
            ActivityCompat.startActivity(activity, chooser, options.toBundle());
        } else {
            activity.startActivity(chooser);
        }
    }
}
