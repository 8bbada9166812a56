package com.alipay.mobile.rome.syncservice.sync.register;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The biz registry of each app, and whether bizs the server names are taken into it.
 */
public final class DynamicConfigRegister {

    private static final Map<String, DynamicConfigRegister> REGISTERS = new ConcurrentHashMap<>();

    private final BizRegistry registry = new BizRegistry();

    private DynamicConfigRegister() {
    }

    /**
     * A null app name means the main app.
     */
    public static DynamicConfigRegister getInstance(String appName) {
        String app = appName == null ? LongLinkAppInfo.getInstance().getMainAppName() : appName;
        DynamicConfigRegister register = REGISTERS.get(app);
        if (register == null) {
            REGISTERS.putIfAbsent(app, new DynamicConfigRegister());
            register = REGISTERS.get(app);
        }
        return register;
    }

    public static BizRegistry getRegistry(String appName) {
        return getInstance(appName).registry;
    }

    public static void register(String appName) {
        getInstance(appName);
    }

    public void setDynamicBizConfigSwitch(boolean switchValue) {
        registry.dynamicConfig = switchValue;
    }
}
