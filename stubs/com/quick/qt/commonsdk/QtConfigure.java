/*
 * Stand-in for the analytics SDK's set-up (not served by any registry): pre-init collects nothing;
 * init, after the user's consent, starts tracking. Records go to android.util.Log (QtTrackAgent);
 * nothing is sent.
 */
package com.quick.qt.commonsdk;

import android.content.Context;
import android.util.Log;

public final class QtConfigure {
    private static final String TAG = "QtConfigure";

    private QtConfigure() {
    }

    public static void preInit(Context context, String channel) {
        Log.i(TAG, "pre-init for " + context.getPackageName() + ", channel " + channel);
    }

    public static void init(Context context, String channel) {
        Log.i(TAG, "tracking started for " + context.getPackageName() + ", channel " + channel);
    }
}
