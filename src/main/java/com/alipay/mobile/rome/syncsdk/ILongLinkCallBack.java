package com.alipay.mobile.rome.syncsdk;

import com.alipay.mobile.rome.syncsdk.connection.LinkState;

/**
 * What the sync service gives LongLinkServiceManager: link events and received data.
 */
public interface ILongLinkCallBack {
    void onLongLinkRegistered();

    void onLongLinkUserBinded();

    void onLongLinkDeviceBinded();

    void processPacketSync(byte[] data);

    void onLinkState(LinkState state);

    String queryUserId();

    void onReceiveDirectData(byte[] data);
}
