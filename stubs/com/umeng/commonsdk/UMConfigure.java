/*
 * Stand-in for Umeng's common SDK set-up (the served com.umeng.umsdk:common holds dex-converted
 * classes that the JVM's verifier refuses): pre-init collects nothing; init, after the user's
 * consent, starts the SDK. Lines go to android.util.Log; nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    private static final String TAG = "UMConfigure";

    private UMConfigure() {
    }

    public static void preInit(Context context, String channel) {
        Log.i(TAG, "pre-init for " + context.getPackageName() + ", channel " + channel);
    }

    public static void init(Context context, String channel) {
        Log.i(TAG, "started for " + context.getPackageName() + ", channel " + channel);
    }
}
