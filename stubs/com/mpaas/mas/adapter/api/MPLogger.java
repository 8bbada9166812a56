/*
 * Stand-in for the mobile platform's log service (not served by any registry): every line goes to
 * android.util.Log; there is no upload.
 */
package com.mpaas.mas.adapter.api;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public final class MPLogger {
    private MPLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void warn(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    /** The signed-in user of the log context, which MPSync.updateUserInfo reads. */
    public static void setUserId(String userId) {
        LoggerFactory.getLogContext().setUserId(userId);
    }

    /** Automatic page logging has nothing to upload to here; it is only noted. */
    public static void enableAutoLog() {
        Log.i("MPLogger", "auto log enabled");
    }

    /** Logs the time from process start to this activity. */
    public static void reportLaunchTime(Activity activity) {
        long elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        Log.i("MPLogger", "launch " + activity.getClass().getSimpleName() + " in " + elapsed + " ms");
    }
}
