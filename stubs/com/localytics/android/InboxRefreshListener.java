// Stand-in for Localytics' com.localytics.android.InboxRefreshListener: told the inbox campaigns once they are loaded.
package com.localytics.android;

import java.util.List;

public interface InboxRefreshListener {
    void localyticsRefreshedInboxCampaigns(List<InboxCampaign> campaigns);
}
