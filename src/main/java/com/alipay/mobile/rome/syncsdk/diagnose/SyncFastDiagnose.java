/*
 * Writes diagnosis lines through LogUtils. The add methods put keys into a per-thread ordered map,
 * and doMonitorByThreadId logs that map in insertion order and then drops it, so the thread's next
 * add starts an empty map. doMonitor logs only its own arguments and leaves the map alone.
 */
package com.alipay.mobile.rome.syncsdk.diagnose;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Diagnosis lines. Parameters gathered on a thread are written, and cleared, by that thread's
 * next doMonitorByThreadId.
 */
public final class SyncFastDiagnose {

    private static final String TAG = "SyncFastDiagnose";
    private static final ThreadLocal<Map<String, String>> PARAMS = new ThreadLocal<Map<String, String>>() {
        @Override
        protected Map<String, String> initialValue() {
            return new LinkedHashMap<>();
        }
    };

    private SyncFastDiagnose() {
    }

    public static String buildTraceId(String id, String biz) {
        // Biz comes first: biz a and id 7 give a_7.
        return biz + "_" + id;
    }

    public static void addTraceIdAndType(String traceId, String type) {
        PARAMS.get().put("traceId", traceId);
        PARAMS.get().put("type", type);
    }

    public static void addParam3(String key, String value) {
        PARAMS.get().put(key, value);
    }

    public static void addExtParamByThreadId(String key, String value) {
        PARAMS.get().put(key, value);
    }

    public static void doMonitor(String scene, String traceId, String result, String key, String value) {
        LogUtils.i(TAG, scene + "|" + traceId + "|" + result + "|" + key + "=" + value);
    }

    public static void doMonitorByThreadId() {
        doMonitorByThreadId(null, null, null);
    }

    public static void doMonitorByThreadId(String result, String key, String value) {
        // Null arguments print as null, and a key put twice keeps only its last value.
        LogUtils.i(TAG, PARAMS.get() + "|" + result + "|" + key + "=" + value);
        PARAMS.remove();
    }
}
