/*
 * Stand-in for the router's request (the router is not served): the uri and the extras given
 * with it.
 */
package com.chenenyu.router;

import android.net.Uri;
import android.os.Bundle;

public final class RouteRequest {
    private final Uri uri;
    private final Bundle extras;

    RouteRequest(Uri uri, Bundle extras) {
        this.uri = uri;
        this.extras = extras;
    }

    public Uri uri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }
}
