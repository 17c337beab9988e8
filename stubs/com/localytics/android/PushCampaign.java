// Stand-in for Localytics' com.localytics.android.PushCampaign (no push service here: never delivered).
package com.localytics.android;

public class PushCampaign {
}
