package com.alipay.mobile.rome.syncsdk.constant;

public final class LinkConstants {

    /**
     * When the last received sync packet was handed on for parsing (ms).
     */
    public static volatile long DATA_PARSE_START_TIME;

    private LinkConstants() {
    }
}
