/*
 * Stand-in for the mobile platform's entry point (not served): MP.init is MPInit's init.
 */
package com.mpaas.core;

import android.app.Application;

import com.mpaas.core.impl.MPInit;

public final class MP {
    private MP() {
    }

    public static void init(Application application, MPInitParam param) {
        MPInit.getInstance().init(application, param);
    }
}
