package com.alipay.mobile.rome.syncsdk.zlink2;

import com.alipay.mobile.rome.syncsdk.ILongLinkCallBack;

import java.util.Map;

/**
 * The sync service's link callback. It serves LongLinkServiceManager as an ILongLinkCallBack: a
 * registered link, or a newly bound user, is a link ready for sync; packets carry no request id.
 */
public interface ILongLinkCallBack2 extends ILongLinkCallBack {
    void afterTunnelSwitch();

    Map<String, String> collectInitMergeInfo();

    void collectOldVersion(Map<String, String> map);

    void dynamicBizConfigSwitchChanged(boolean switchValue);

    void onLinkOk();

    void onTunnelSwitch();

    void openShortLinkMode();

    void processPacketSync(byte[] data, String reqId);

    void processPacketSyncDirect(byte[] data);

    @Override
    default void onLongLinkRegistered() {
        onLinkOk();
    }

    @Override
    default void onLongLinkUserBinded() {
        onLinkOk();
    }

    @Override
    default void onLongLinkDeviceBinded() {
    }

    @Override
    default void processPacketSync(byte[] data) {
        processPacketSync(data, null);
    }

    @Override
    default void onReceiveDirectData(byte[] data) {
        processPacketSyncDirect(data);
    }
}
