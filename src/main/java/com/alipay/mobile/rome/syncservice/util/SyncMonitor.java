/*
 * Writes each monitor event as one log line of fields joined by "|", at info level for events and
 * at error level for exceptions.
 */
package com.alipay.mobile.rome.syncservice.util;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.Map;

/**
 * Sync monitor events, written to the log.
 */
public final class SyncMonitor {

    private SyncMonitor() {
    }

    public static void reportEvent(String event, String time, String param1, String param2, Map<String, String> stat) {
        // Nulls print as "null" and the map prints through its toString; for example,
        // ("a","1",null,"x",null) logs a|1|null|x|null.
        LogUtils.i("SyncMonitor", event + "|" + time + "|" + param1 + "|" + param2 + "|" + stat);
    }

    public static void reportException(String event, String time, String param1, String param2, Map<String, String> stat) {
        LogUtils.e("SyncMonitor", event + "|" + time + "|" + param1 + "|" + param2 + "|" + stat);
    }
}
