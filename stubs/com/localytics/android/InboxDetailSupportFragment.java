// Stand-in for Localytics' com.localytics.android.InboxDetailSupportFragment: shows an inbox campaign's creative.
package com.localytics.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view of the campaign's creative URL (http(s) or file://); links open inside it.
 */
public class InboxDetailSupportFragment extends Fragment {
    private static final String ARG_CAMPAIGN = "campaign";

    public static InboxDetailSupportFragment newInstance(InboxCampaign campaign) {
        InboxDetailSupportFragment fragment = new InboxDetailSupportFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CAMPAIGN, campaign);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        // Off by default from target SDK 30; creatives may be local files.
        webView.getSettings().setAllowFileAccess(true);
        InboxCampaign campaign = getArguments() != null ? (InboxCampaign) getArguments().getParcelable(ARG_CAMPAIGN) : null;
        if (campaign != null && campaign.hasCreative()) {
            webView.loadUrl(campaign.getCreativeUri().toString());
        }
        return webView;
    }
}
