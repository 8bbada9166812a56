/*
 * Connects the MPUpgrade version checker to the app's UI: checkNewVersion or checkUpgrade starts a
 * check, and the upgrader reports back through the MPaaSCheckCallBack overrides, since init
 * registers this class as its callback. When a new or already downloaded package is reported,
 * showDialog builds a message dialog, and confirming it runs a chained permission flow (storage,
 * then install, then notification) before installing or downloading. Downloads run either behind a
 * wait dialog watched by DownloadCallback when persist is true, or through the upgrader with no
 * callback otherwise. All checks share the one MPUpgrade instance and its interval setting.
 */
package com.jalvinex.ai.upgrade.provider

import android.app.Activity
import android.os.Build
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback
import com.alipay.mobile.framework.MicroApplicationContext
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.google.auto.service.AutoService
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.CancelListener
import com.jalvinex.ai.commonui.dialog.ConfirmListener
import com.jalvinex.ai.commonui.dialog.MessageDialog
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.permission.PermissionRequestInterceptor
import com.jalvinex.ai.utils.ThreadUtils
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import app.logging.AppLogger
import app.toast.ToastUtils
import upgrade.UpgradeService
import tracking.EventTracker

/**
 * Registered through AutoService as an UpgradeService implementation, so it is found by service
 * discovery rather than built directly by callers.
 */
@AutoService(UpgradeService::class)
class UpgradeProviderImpl : UpgradeService, MPaaSCheckVersionService.MPaaSCheckCallBack {
    companion object {
        const val TAG = "UpgradeProviderImpl"
    }

    /**
     * One upgrader per instance; the callbacks, force-exit handler and interval set in init all
     * live on it, so every method here works through this same object.
     */
    private val upgrader: MPUpgrade = MPUpgrade()

    init {
        // The force-exit handler answers false to needForceExit, and passing this class as the
        // upgrade callback routes the upgrader's results into the overrides below.
        upgrader.setForceExitCallback(ForceExitCallbackImpl())
        upgrader.setUpgradeCallback(this)
        // 604,800,000 ms is 7 × 24 × 3600 × 1000, seven days; checkUpgrade restores this same
        // value after its one-second override.
        upgrader.setIntervalTime(604_800_000)
    }

    /**
     * onComplete runs only when every requested permission is granted; a denial tracks an event
     * and shows a failure toast instead, ending the chain.
     */
    private fun requestWriteExternalPermission(activity: Activity, onComplete: () -> Unit) {
        XXPermissions.with(activity)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(PermissionRequestInterceptor("请授权设备存储权限，以便于下载升级包，更新应用程序"))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    AppLogger.info(TAG, "[requestWriteExternalPermission][onGranted] allGranted=$allGranted")
                    // A partial grant returns silently, with no toast and no continuation, so the
                    // chain stops here as well.
                    if (!allGranted) {
                        return
                    }
                    onComplete.invoke()
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    AppLogger.warn(TAG, "[requestWriteExternalPermission][onDenied] doNotAskAgain=$doNotAskAgain")
                    EventTracker.track("home_new_version_discovery_update_permission_deny", mapOf("permission" to "write_external"))
                    ToastUtils.showWarning("下载升级包失败")
                }
            })
    }

    /**
     * Same shape as the storage request but for REQUEST_INSTALL_PACKAGES; as the second link of
     * requestStoragePermissionThen it also stops the chain on denial or partial grant.
     */
    private fun requestInstallPermission(activity: Activity, onComplete: () -> Unit) {
        XXPermissions.with(activity)
            .permission(Permission.REQUEST_INSTALL_PACKAGES)
            .interceptor(PermissionRequestInterceptor("请授权安装应用权限，以便更新应用程序"))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    AppLogger.info(TAG, "[requestInstallPermission][onGranted] allGranted=$allGranted")
                    if (!allGranted) {
                        return
                    }
                    onComplete.invoke()
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    AppLogger.warn(TAG, "[requestInstallPermission][onDenied] doNotAskAgain=$doNotAskAgain")
                    EventTracker.track("home_new_version_discovery_update_permission_deny", mapOf("permission" to "install"))
                    ToastUtils.showWarning("安装应用失败")
                }
            })
    }

    /**
     * Unlike the two requests above, this one never blocks: onComplete runs whether the
     * notification permission is granted, partly granted or denied.
     */
    private fun requestNotificationPermission(activity: Activity, onComplete: () -> Unit) {
        XXPermissions.with(activity)
            .permission(Permission.POST_NOTIFICATIONS)
            .interceptor(PermissionRequestInterceptor("请授权通知权限，以便显示、通知下载进度"))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    AppLogger.info(TAG, "[requestNotificationPermission][onGranted] allGranted=$allGranted")
                    onComplete.invoke()
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    AppLogger.warn(TAG, "[requestNotificationPermission][onDenied] doNotAskAgain=$doNotAskAgain")
                    EventTracker.track("home_new_version_discovery_update_permission_deny", mapOf("permission" to "notification"))
                    // Going on after a denial lets the download or install start without
                    // notification access; downloadInBackground then picks its toast text by
                    // checking the grant again.
                    onComplete.invoke()
                }
            })
    }

    /**
     * Each step starts only from the previous step's success callback, so onComplete is reached
     * only if both storage and install permissions are fully granted; the notification step always
     * passes through.
     */
    private fun requestStoragePermissionThen(activity: Activity, onComplete: () -> Unit) {
        requestWriteExternalPermission(activity) {
            requestInstallPermission(activity) {
                requestNotificationPermissionDelayed(activity, onComplete)
            }
        }
    }

    private fun requestNotificationPermissionDelayed(activity: Activity, onComplete: () -> Unit) {
        // Below Android 13 the notification permission request is delayed by 2 seconds
        val delay = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) 2000L else 0L
        // Example: on SDK 30 the delay is 2000 ms; on SDK 33 (TIRAMISU) or higher it is 0.
        ThreadUtils.postDelayed({
            requestNotificationPermission(activity, onComplete)
        }, delay)
    }

    /**
     * Exceptions, limits, invalid data, no new version, startCheck and isUpdating are only logged
     * here; the user sees nothing for them.
     */
    override fun onException(e: Throwable?) {
        AppLogger.info(TAG, "[onException] throwable=$e")
    }

    override fun onLimit(activity: Activity?, res: ClientUpgradeRes?, reason: String?) {
        AppLogger.info(TAG, "[onLimit] clientUpgradeRes=$res, reason=$reason")
    }

    override fun showUpgradeDialog(activity: Activity?, res: ClientUpgradeRes?, persist: Boolean) {
        AppLogger.info(TAG, "[showUpgradeDialog] clientUpgradeRes=$res, persist=$persist")
        // The dialog and wait-dialog helpers come from AppActivity, so any other Activity, or a
        // null res, drops the prompt after logging.
        val activity = activity as? AppActivity ?: return
        val clientUpgradeRes = res ?: return
        showDialog(activity, clientUpgradeRes, persist, alreadyDownloaded = false)
    }

    override fun isUpdating() {
        AppLogger.info(TAG, "[isUpdating]")
    }

    override fun checkUpgrade(activity: Activity) {
        // A manual check lowers the interval to one second so it is not throttled by the seven-day
        // limit, then puts the seven days back for later checkNewVersion calls.
        upgrader.setIntervalTime(1_000L)
        checkNewVersion(activity)
        upgrader.setIntervalTime(604_800_000)
    }

    /**
     * Delegates to the upgrader, which applies whatever interval is currently set and answers
     * through the callbacks in this class.
     */
    override fun checkNewVersion(activity: Activity) {
        upgrader.checkNewVersion(activity)
    }

    override fun dealDataInValid(activity: Activity?, res: ClientUpgradeRes?) {
        AppLogger.info(TAG, "[dealDataInValid] clientUpgradeRes=$res")
    }

    override fun dealHasNoNewVersion(activity: Activity?, res: ClientUpgradeRes?) {
        AppLogger.info(TAG, "[dealHasNoNewVersion] clientUpgradeRes=$res")
    }

    override fun alreadyDownloaded(activity: Activity?, res: ClientUpgradeRes?, persist: Boolean) {
        AppLogger.info(TAG, "[alreadyDownloaded] clientUpgradeRes=$res")
        // Same gate as showUpgradeDialog, but alreadyDownloaded=true switches the dialog's title
        // and button and makes confirm install rather than download.
        val activity = activity as? AppActivity ?: return
        val clientUpgradeRes = res ?: return
        showDialog(activity, clientUpgradeRes, persist, alreadyDownloaded = true)
    }

    override fun startCheck() {
        AppLogger.info(TAG, "[startCheck]")
    }

    /**
     * persist picks the mode: true shows a wait dialog tracked by DownloadCallback, false hands
     * off to the upgrader with no callback; the notification grant is logged in both cases.
     */
    private fun downloadApk(activity: AppActivity, res: ClientUpgradeRes, persist: Boolean) {
        AppLogger.info(TAG, "[downloadApk] persist=$persist, notification=${XXPermissions.isGranted(activity, Permission.POST_NOTIFICATIONS)}")
        if (persist) {
            downloadPersistently(activity, res)
        } else {
            downloadInBackground(activity, res)
        }
    }

    private fun downloadPersistently(activity: AppActivity, res: ClientUpgradeRes) {
        // The wait dialog opened here is dismissed only by DownloadCallback's onFailed or
        // onFinish.
        activity.showWaitDialog("下载中")
        upgrader.update(res, DownloadCallback(activity))
    }

    /**
     * Keeps the activity so failure and finish can close the wait dialog and toast; prepare,
     * progress, notification-config and cancel events are ignored.
     */
    private class DownloadCallback(private val activity: AppActivity): UpgradeDownloadCallback {
        override fun onLoadNotificationConfig(request: UpgradeDownloadRequest?) {
        }

        override fun onPrepare(request: UpgradeDownloadRequest?) {
        }

        override fun onFailed(request: UpgradeDownloadRequest?, code: Int, message: String?) {
            activity.dismissDialog()
            ToastUtils.showWarning("下载失败")
        }

        override fun onProgress(request: UpgradeDownloadRequest?, progress: Int) {
        }

        override fun onFinish(request: UpgradeDownloadRequest?, path: String?) {
            activity.dismissDialog()
            ToastUtils.showWarning("下载成功")
        }

        override fun onCancel(request: UpgradeDownloadRequest?) {
        }
    }

    /**
     * No callback is passed, so this class gets no result from the download; the toast wording
     * depends only on whether notification permission is granted at this moment.
     */
    private fun downloadInBackground(activity: AppActivity, res: ClientUpgradeRes) {
        if (XXPermissions.isGranted(activity, Permission.POST_NOTIFICATIONS)) {
            ToastUtils.showInfo("开始下载更新包，在状态栏中查看下载进度")
        } else {
            ToastUtils.showInfo("开始下载更新包")
        }
        upgrader.update(res, null)
    }

    /**
     * needForceExit always returns false and doForceExit does nothing, so this handler never asks
     * for a force exit.
     */
    private class ForceExitCallbackImpl: UpgradeForceExitCallback {
        override fun doForceExit(
            forceExit: Boolean,
            context: MicroApplicationContext?
        ) {
        }

        override fun needForceExit(
            forceExit: Boolean,
            context: MicroApplicationContext?
        ): Boolean {
            return false
        }
    }

    /**
     * Builds and shows the prompt for both paths: alreadyDownloaded picks the title and confirm
     * label, and persist decides whether a later button is added.
     */
    private fun showDialog(activity: AppActivity, res: ClientUpgradeRes, persist: Boolean, alreadyDownloaded: Boolean) {
        AppLogger.info(TAG, "[showDialog] persist=$persist, alreadyDownloaded=$alreadyDownloaded, clientUpgradeRes=$res")
        // 发现新版本
        EventTracker.track("home_new_version_discovery_expo")

        // The size line divides fileSize by 1024 twice, e.g. 15,728,640 gives 15 MB.
        val dialog: MessageDialog.Builder = MessageDialog.Builder(activity)
            .setTitle(if (alreadyDownloaded) { "检测到更新" } else { "版本更新"})
            .setMessage(
                res.guideMemo + "\n更新包大小：\t" +
                       (res.fileSize / 1024 / 1024 ) + "MB"
            )
            .setCancelable(false)
            .setConfirmButton(if (alreadyDownloaded) { "直接安装" } else { "立即下载"}, object: ConfirmListener {
                // Confirm tracks the click first, then runs the full permission chain; the install
                // or download happens only inside its onComplete, so a refused storage or install
                // permission starts neither.
                override fun onConfirm(dialog: BaseDialog) {
                    // 下载
                    EventTracker.track("home_new_version_discovery_update")
                    requestStoragePermissionThen(activity) {
                        EventTracker.track("home_new_version_discovery_update_permission")
                        if (alreadyDownloaded) { // 直接安装
                            AppLogger.info(TAG, "[showDialog][requestNotificationPermission] installApk")
                            // Installs straight from res; persist plays no part on this path.
                            upgrader.installApk(res)
                        } else { // 点击立即下载
                            downloadApk(activity, res, persist)
                        }
                    }
                }
            })

        // A mandatory update gets no cancel button, ignores outside touches and has
        // setDismiss(false), leaving confirm as the only action.
        if (persist) { // 强制更新
            dialog.setCanceledOnTouchOutside(false)
            dialog.setDismiss(false)
        } else { // persist=0；不是强制更新
            // Optional updates add a later button whose listener only tracks an event.
            dialog.setCancelButton("稍后再说", LaterClickListener())
        }
        dialog.show()
    }

    private class LaterClickListener: CancelListener {
        override fun onCancel(dialog: BaseDialog) {
            // 下次再说
            EventTracker.track("home_new_version_discovery_update_later")
        }

    }
}
