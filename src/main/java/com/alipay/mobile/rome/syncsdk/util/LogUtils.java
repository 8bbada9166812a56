/*
 * Passes each tag and message, unchanged, to the platform's trace logger at the level of the same
 * name, so sync logs follow that logger's own filtering and output.
 */
package com.alipay.mobile.rome.syncsdk.util;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Sync log lines, written through the platform's trace logger.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LoggerFactory.getTraceLogger().warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);
    }

    /**
     * Same as the two-argument error call, but it also hands the throwable to the logger.
     */
    public static void e(String tag, String msg, Throwable tr) {
        LoggerFactory.getTraceLogger().error(tag, msg, tr);
    }
}
