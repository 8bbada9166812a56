/*
 * Stand-in for the platform's forced-update exit callback (not served): asked by MPUpgrade when
 * the package of a forced update cannot be had.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.framework.MicroApplicationContext;

public interface UpgradeForceExitCallback {
    boolean needForceExit(boolean forceExit, MicroApplicationContext context);

    void doForceExit(boolean forceExit, MicroApplicationContext context);
}
