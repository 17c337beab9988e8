// Stand-in for Localytics' com.localytics.android.InboxListAdapter: lists the inbox campaigns the stand-in holds.
package com.localytics.android;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows show the title (bold while unread) and the summary.
 */
public class InboxListAdapter extends BaseAdapter {
    private final Context context;
    private final List<InboxCampaign> campaigns = new ArrayList<>();

    public InboxListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Loads the campaigns off the main thread, then shows them and calls back on the main thread.
     */
    public void getData(final Listener listener) {
        Localytics.refreshInboxCampaigns(loaded -> {
            campaigns.clear();
            campaigns.addAll(loaded);
            notifyDataSetChanged();
            if (listener != null) {
                listener.didFinishLoadingCampaigns();
            }
        });
    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @Override
    public InboxCampaign getItem(int position) {
        return campaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return campaigns.get(position).getCampaignId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        InboxCampaign campaign = getItem(position);
        TextView title = (TextView) view.findViewById(android.R.id.text1);
        TextView summary = (TextView) view.findViewById(android.R.id.text2);
        title.setText(campaign.getTitle());
        title.setTypeface(null, campaign.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        summary.setText(campaign.getSummary());
        return view;
    }

    public interface Listener {
        void didFinishLoadingCampaigns();
    }
}
