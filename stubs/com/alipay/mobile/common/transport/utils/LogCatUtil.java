/*
 * Stand-in for the transport library's log helper (no registry serves it): writes to
 * android.util.Log.
 */
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public final class LogCatUtil {

    private LogCatUtil() {
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
