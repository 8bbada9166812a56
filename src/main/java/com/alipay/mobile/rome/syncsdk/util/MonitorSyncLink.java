package com.alipay.mobile.rome.syncsdk.util;

import com.alipay.mobile.rome.syncsdk.connection.LinkManager;

import java.util.HashMap;
import java.util.Map;

public final class MonitorSyncLink {

    private MonitorSyncLink() {
    }

    /**
     * A fresh map of the link's type and state, for a monitor event.
     */
    public static Map<String, String> createNetAppStatMap() {
        Map<String, String> map = new HashMap<>();
        map.put("linkType", String.valueOf(LinkManager.getImpl().getLinkType()));
        map.put("linkState", String.valueOf(LinkManager.getImpl().getLinkState()));
        return map;
    }
}
