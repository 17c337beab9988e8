// Stand-in for Localytics' com.localytics.android.InboxCampaign: one inbox message.
package com.localytics.android;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read from a JSON array of objects:
 * {"id": 1, "title": "...", "summary": "...", "creativeUrl": "https://... or file:///...", "read": false}
 * (only "id" is required). The creative is the page the detail screen shows.
 */
public class InboxCampaign implements Parcelable {
    private final long campaignId;
    private final String title;
    private final String summary;
    private final String creativeUrl;
    boolean read;

    InboxCampaign(long campaignId, String title, String summary, String creativeUrl, boolean read) {
        this.campaignId = campaignId;
        this.title = title;
        this.summary = summary;
        this.creativeUrl = creativeUrl;
        this.read = read;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public boolean hasCreative() {
        return !TextUtils.isEmpty(creativeUrl);
    }

    public Uri getCreativeUri() {
        return hasCreative() ? Uri.parse(creativeUrl) : null;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
        Localytics.setInboxCampaignRead(campaignId, read);
    }

    /**
     * Campaigns come from the JSON file at this path, unlike the Localytics SDK, which gets them
     * from its servers. An empty path gives an empty list. An unreadable file, or any entry whose
     * id is missing or not a number, turns the whole result into an empty list rather than a
     * partial one.
     */
    static List<InboxCampaign> readAll(String path) {
        if (TextUtils.isEmpty(path)) {
            return Collections.emptyList();
        }
        List<InboxCampaign> campaigns = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(readFile(new File(path)));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                campaigns.add(new InboxCampaign(o.getLong("id"), o.optString("title", null),
                        o.optString("summary", null), o.optString("creativeUrl", null), o.optBoolean("read")));
            }
        } catch (IOException | JSONException e) {
            Log.w(Localytics.TAG, "Can't read inbox campaigns from " + path, e);
            return Collections.emptyList();
        }
        return campaigns;
    }

    private static String readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(campaignId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(creativeUrl);
        dest.writeByte((byte) (read ? 1 : 0));
    }

    public static final Creator<InboxCampaign> CREATOR = new Creator<InboxCampaign>() {
        @Override
        public InboxCampaign createFromParcel(Parcel in) {
            return new InboxCampaign(in.readLong(), in.readString(), in.readString(), in.readString(), in.readByte() != 0);
        }

        @Override
        public InboxCampaign[] newArray(int size) {
            return new InboxCampaign[size];
        }
    };
}
