/*
 * Stand-in for the analytics SDK (not served by any registry): page and event records go to
 * android.util.Log; nothing is sent.
 */
package com.quick.qt.analytics;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public final class QtTrackAgent {
    private static final String TAG = "QtTrackAgent";

    private QtTrackAgent() {
    }

    public static void onPageStart(String pageName) {
        Log.i(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.i(TAG, "page end " + pageName);
    }

    public static void setPageProperty(Activity activity, String pageName, Map<String, Object> properties) {
        Log.i(TAG, "page " + pageName + " properties " + properties);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }
}
