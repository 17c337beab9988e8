/*
 * Opens the detail screen for one inbox campaign: start puts the campaign into the intent as a
 * parcelable extra, and onCreate builds the layout and toolbar, then shows that campaign in a
 * Localytics InboxDetailSupportFragment placed in R.id.container.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.localytics.android.InboxCampaign;
import com.localytics.android.InboxDetailSupportFragment;

/**
 * Shows the creative of one inbox message in the Localytics detail fragment.
 */
public class InboxDetailActivity extends ToolbarActivity {

    private static final String EXTRA_CAMPAIGN = "campaign";

    public static void start(Context context, InboxCampaign campaign) {
        Intent intent = new Intent(context, InboxDetailActivity.class);
        intent.putExtra(EXTRA_CAMPAIGN, campaign);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_detail);
        // Binding has to follow setContentView, because the toolbar it looks up lives in this
        // layout; setToolbarButtonAsUpEnabled needs that bound toolbar.
        ButterKnife.bind(this);
        setToolbarButtonAsUpEnabled();

        // After a recreation the fragment manager restores the detail fragment itself.
        if (savedInstanceState == null) {
            // The extra is only read on a first creation.
            InboxCampaign campaign = getIntent().getParcelableExtra(EXTRA_CAMPAIGN);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, InboxDetailSupportFragment.newInstance(campaign))
                    .commit();
        }
    }
}
