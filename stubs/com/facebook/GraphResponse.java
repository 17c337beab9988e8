// Stand-in for the Facebook SDK's com.facebook.GraphResponse.
package com.facebook;

public class GraphResponse {

    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    /** Null when the request succeeded. */
    public FacebookRequestError getError() {
        return error;
    }
}
