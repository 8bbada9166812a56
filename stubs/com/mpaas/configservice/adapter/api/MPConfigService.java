/*
 * Stand-in for the mobile platform's config service (the config server is not rebuilt): the value
 * of a key is the app's string resource of the same name (null when there is none or before the
 * platform's init has handed over the application). loadConfigImmediately reads the values again
 * after the delay and hands each listener the values of its keys, as a fetch from the server
 * would.
 */
package com.mpaas.configservice.adapter.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MPConfigService {
    private static final List<ConfigService.ConfigChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private MPConfigService() {
    }

    public static void addConfigChangeListener(ConfigService.ConfigChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static String getConfig(String key) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static void loadConfigImmediately(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (ConfigService.ConfigChangeListener listener : LISTENERS) {
                for (String key : listener.getKeys()) {
                    listener.onConfigChange(key, getConfig(key));
                }
            }
        }, delay);
    }
}
