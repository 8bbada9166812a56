/*
 * Stand-in for the H5 container's utilities (the container is not served): the providers, each
 * set under the name of the interface it implements and read there by the container.
 */
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class H5Utils {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();

    private H5Utils() {
    }

    public static void setProvider(String name, Object provider) {
        PROVIDERS.put(name, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return (T) PROVIDERS.get(name);
    }
}
