package com.alipay.mobile.rome.syncsdk.util;

/**
 * Device class by processor count: 8 or more HIGH, 4 or more MEDIUM, else LOW.
 */
public final class DevicePerformanceUtils {

    public enum Level { HIGH, MEDIUM, LOW }

    private DevicePerformanceUtils() {
    }

    public static Level getDevicePerformanceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores >= 8 ? Level.HIGH : cores >= 4 ? Level.MEDIUM : Level.LOW;
    }
}
