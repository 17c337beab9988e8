/*
 * Lists the user's Localytics inbox campaigns and opens a detail screen for those that have
 * creative content. onCreate binds the views and sets up the up button, the click listener and the
 * empty view. It then attaches the library's list adapter and asks it to load. When loading
 * finishes, the state container switches to its content state. Tapping a row marks that campaign
 * read and refreshes the list before any detail screen opens.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.kennyc.view.MultiStateView;
import com.localytics.android.InboxCampaign;
import com.localytics.android.InboxListAdapter;
import com.localytics.android.Localytics;

public class InboxActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @BindView(R.id.lv_inbox)
    ListView lvInbox;

    @BindView(R.id.tv_empty_inbox)
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        ButterKnife.bind(this);

        // setupViews uses the bound views, so it has to come after ButterKnife.bind.
        setupViews();

        // set the adapter
        InboxListAdapter adapter = new InboxListAdapter(this);
        lvInbox.setAdapter(adapter);

        // get data to populate the list view, then show the content state
        adapter.getData(() -> multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is tagged on every resume, so coming back from the detail screen counts as
        // another view.
        Localytics.tagScreen("Notifications");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InboxListAdapter adapter = (InboxListAdapter) parent.getAdapter();
        InboxCampaign campaign = adapter.getItem(position);
        // The campaign is marked read and the list redrawn even when there is no creative to open.
        campaign.setRead(true);
        adapter.notifyDataSetChanged();

        if (campaign.hasCreative()) {
            // open the detail screen to display the creative
            InboxDetailActivity.start(this, campaign);
        }
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();
        lvInbox.setOnItemClickListener(this);
        lvInbox.setEmptyView(emptyView);
    }
}
