package com.alipay.mobile.rome.syncsdk.connection;

/**
 * Kind of link: MMTP is kept by the network library, SPDY and LONGLINK by this SDK.
 */
public enum LinkType {
    MMTP,
    SPDY,
    LONGLINK
}
