/*
 * Stand-in for the mobile platform's init (not served; the platform is not rebuilt): hands the
 * application to LauncherApplicationAgent, logs each component's parameters (no component is
 * started here) and then runs the callback.
 */
package com.mpaas.core.impl;

import android.app.Application;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.core.ComponentInitParam;
import com.mpaas.core.MPInitParam;

public final class MPInit {
    private static final MPInit INSTANCE = new MPInit();

    private MPInit() {
    }

    public static MPInit getInstance() {
        return INSTANCE;
    }

    public void init(Application application, MPInitParam param) {
        LauncherApplicationAgent.getInstance().setApplicationContext(application);
        for (ComponentInitParam component : param.getComponentInitParams()) {
            LoggerFactory.getTraceLogger().info("MPInit", "component parameters, not started here: " + component.getClass().getName());
        }
        if (param.getCallback() != null) {
            param.getCallback().onInit();
        }
    }
}
