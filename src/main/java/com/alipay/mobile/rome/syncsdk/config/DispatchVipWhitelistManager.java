package com.alipay.mobile.rome.syncsdk.config;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Bizs whose periodic dispatch tasks get their own shards. No biz is listed by default.
 */
public final class DispatchVipWhitelistManager {

    private static final DispatchVipWhitelistManager INSTANCE = new DispatchVipWhitelistManager();

    private final Set<String> vipBizs = new CopyOnWriteArraySet<>();

    private DispatchVipWhitelistManager() {
    }

    public static DispatchVipWhitelistManager getInstance() {
        return INSTANCE;
    }

    public boolean hasBizVipWhiteList(String biz) {
        return vipBizs.contains(biz);
    }
}
