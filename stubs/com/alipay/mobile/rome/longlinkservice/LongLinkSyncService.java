/*
 * Stand-in for the platform's long-link sync service base class (no registry serves it): the
 * service interface plus the lifecycle the framework calls.
 */
package com.alipay.mobile.rome.longlinkservice;

import android.os.Bundle;

public abstract class LongLinkSyncService implements ILongLinkSyncService {
    public abstract void onCreate(Bundle args);

    public abstract void onDestroy(Bundle args);
}
