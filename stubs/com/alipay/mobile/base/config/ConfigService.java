/*
 * Stand-in for the mobile platform's config service (not served): the listener of config keys.
 */
package com.alipay.mobile.base.config;

import java.util.List;

public interface ConfigService {
    interface ConfigChangeListener {
        List<String> getKeys();

        void onConfigChange(String key, String value);
    }
}
