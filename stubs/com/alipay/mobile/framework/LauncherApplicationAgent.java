/*
 * Stand-in for the mobile platform's launcher agent (not served): holds the application that the
 * platform's init (com.mpaas.core) was given, and the platform's application context.
 */
package com.alipay.mobile.framework;

import android.app.Application;

public final class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();
    private volatile Application applicationContext;

    private LauncherApplicationAgent() {
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** null until the platform is initialised. */
    public Application getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Application applicationContext) {
        this.applicationContext = applicationContext;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
