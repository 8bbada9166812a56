package com.alipay.mobile.rome.syncsdk.service;

/**
 * Events of the long link, told to its manager.
 */
public interface ILongLinkNotifier {
    void onLongLinkRegistered();

    void onLongLinkUserBinded();

    void onLongLinkDeviceBinded();

    void onReceivedPacketSync(byte[] data);
}
