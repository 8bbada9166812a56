/*
 * Stand-in for the mobile platform's logging entry point (not served by any registry): the trace
 * logger hands each line to android.util.Log; the log context keeps the user id that
 * MPLogger.setUserId gives it.
 */
package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.util.Log;

public final class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    /** android.util.Log needs no set-up. */
    public static void initQuinoxless(Context context) {
    }

    public static final class TraceLogger {
        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void warn(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void error(String tag, String msg, Throwable tr) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static final class LogContext {
        private volatile String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
