// Stand-in for the Facebook SDK's com.facebook.GraphRequest: answers "me" with a local profile JSON.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

/**
 * The profile is read from the JSON file named by the system property "facebook.profile", or is
 * DEFAULT_PROFILE. A "fields" parameter keeps only the listed top-level keys, as the Graph API does.
 */
public class GraphRequest {

    static final String DEFAULT_PROFILE = "{\"id\":\"100000000000001\",\"name\":\"Sam Taylor\","
            + "\"first_name\":\"Sam\",\"last_name\":\"Taylor\",\"email\":\"sam.taylor@example.com\","
            + "\"gender\":\"male\",\"birthday\":\"04/15/1990\","
            + "\"location\":{\"id\":\"100000000000002\",\"name\":\"Chicago, Illinois\"}}";

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The callback runs later on the main thread. */
    public void executeAsync() {
        // Returns nothing, unlike the SDK's executeAsync, which returns a GraphRequestAsyncTask;
        // the callback waits until the main looper is run.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject profile;
            try {
                if (accessToken == null) {
                    throw new IOException(
                            "An active access token must be used to query information about the current user.");
                }
                profile = readProfile();
            } catch (IOException | JSONException e) {
                callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
                return;
            }
            callback.onCompleted(profile, new GraphResponse(null));
        });
    }

    private JSONObject readProfile() throws IOException, JSONException {
        String path = System.getProperty("facebook.profile");
        String json = DEFAULT_PROFILE;
        if (path != null) {
            try (Scanner scanner = new Scanner(new File(path), "UTF-8")) {
                json = scanner.useDelimiter("\\A").next();
            }
        }
        JSONObject profile = new JSONObject(json);
        String fields = parameters.getString("fields");
        if (fields == null) {
            return profile;
        }
        JSONObject picked = new JSONObject();
        // A nested selection such as location{name} matches no key here and is dropped, while the
        // Graph API expands it.
        for (String field : fields.split(",")) {
            if (profile.has(field.trim())) {
                picked.put(field.trim(), profile.get(field.trim()));
            }
        }
        return picked;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
