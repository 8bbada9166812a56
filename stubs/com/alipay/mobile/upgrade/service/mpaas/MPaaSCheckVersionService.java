/*
 * Stand-in for the mobile platform's version-check service (not served): the callback that hears
 * each step and the answer of a check made by MPUpgrade.
 */
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface MPaaSCheckVersionService {
    interface MPaaSCheckCallBack {
        void startCheck();

        /** The check could not be made (no answer, or an unreadable one). */
        void onException(Throwable e);

        /** Not checked: the last check was less than the interval ago. */
        void onLimit(Activity activity, ClientUpgradeRes res, String reason);

        /** Not checked: a package is being downloaded. */
        void isUpdating();

        /** A newer version without a package to download. */
        void dealDataInValid(Activity activity, ClientUpgradeRes res);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes res);

        /** A newer version to download; persist is true when the update is forced. */
        void showUpgradeDialog(Activity activity, ClientUpgradeRes res, boolean persist);

        /** A newer version whose package is already downloaded. */
        void alreadyDownloaded(Activity activity, ClientUpgradeRes res, boolean persist);
    }
}
