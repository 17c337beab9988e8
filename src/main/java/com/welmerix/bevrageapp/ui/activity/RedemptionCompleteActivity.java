/*
 * Shows the confirmation screen after a redemption and starts a sync when it is created. The
 * description text carries a clickable link that opens HomeActivity on the payments page. The
 * share, ride and browse buttons each lead elsewhere, and the browse button opens HomeActivity on
 * the offers page. Back is handled by sending the user to HomeActivity with CLEAR_TOP instead of
 * the default behaviour.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.util.Spans;
import com.welmerix.bevrageapp.util.ShareFlowFactory;
import com.welmerix.bevrageapp.util.UberUtils;
import com.localytics.android.Localytics;

import javax.inject.Inject;

public class RedemptionCompleteActivity extends ToolbarActivity {
    @Inject AnalyticsService analyticsService;
    @Inject ShareFlowFactory shareFlowFactory;
    @BindView(R.id.tv_saved_description) TextView tvSavedDescription;
    @BindView(R.id.btn_share) TextView btnShare;

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemp_comp);
        ButterKnife.bind(this);
        setupViews();
        // Started once per onCreate, so it runs again whenever the activity is recreated.
        SyncService.startSync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tagged on every resume, so returning to this screen records it again.
        Localytics.tagScreen("Redeem Complete");
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();
        int highlightColor = ContextCompat.getColor(this, R.color.colorAccent);

        SpannableString description = new SpannableString(getString(R.string.redeem_saved_desc));
        // Only the substring matching redeem_saved_desc_link is coloured and made clickable; the
        // rest of the description stays plain text.
        Spans.clickableColoredSpan(description, getString(R.string.redeem_saved_desc_link), highlightColor, () -> {
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP makes an existing HomeActivity in the task come to the front, closing the
            // activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("home_page", (Parcelable) HomePage.PAYMENTS);
            // The extras pick the payments page and ask HomeActivity to keep it on its back stack.
            intent.putExtra("push_to_back_stack", true);
            startActivity(intent);
        });

        tvSavedDescription.setText(description);
        // LinkMovementMethod is needed for the clickable span to receive taps at all.
        tvSavedDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the link from being tinted while it is pressed.
        tvSavedDescription.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.btn_share)
    public void share() {
        shareFlowFactory.shareApplication(this, btnShare);
    }

    @OnClick(R.id.btn_uber)
    public void uber() {
        analyticsService.uberOpened();
        UberUtils.requestRide(this);
    }

    @OnClick(R.id.btn_browse)
    public void browse() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The browse button opens HomeActivity on the offers page, without the back-stack extra
        // the payments link sends.
        intent.putExtra("home_page", (Parcelable) HomePage.OFFERS);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not simply finish this screen; CLEAR_TOP
        // instead returns to HomeActivity and removes this activity if HomeActivity is already in
        // the task.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
