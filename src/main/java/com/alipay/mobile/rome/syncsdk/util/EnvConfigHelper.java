package com.alipay.mobile.rome.syncsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;

public final class EnvConfigHelper {

    private EnvConfigHelper() {
    }

    /**
     * Whether the app is a debuggable build.
     */
    public static boolean isDebugMode() {
        Context context = LongLinkAppInfo.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether sync op-log ids go to the spanner; off.
     */
    public static boolean is2Spanner() {
        return false;
    }
}
