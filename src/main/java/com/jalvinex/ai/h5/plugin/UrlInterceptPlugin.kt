/*
 * Checks each page load in an H5 container against a whitelist of wildcard host patterns, and
 * shows or dismisses the activity's wait dialog as pages start and finish. onPrepare subscribes to
 * three actions. Page-load requests go from interceptEvent to shouldInterceptUrl, which calls
 * isUrlWhitelisted. A rejected URL is blocked, and a dialog either closes the activity or opens
 * the URL in the system browser before closing it. The whitelist is only enforced when
 * EnvConfig.env is 4.
 */
package com.jalvinex.ai.h5.plugin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.CancelListener
import com.jalvinex.ai.commonui.dialog.ConfirmListener
import com.jalvinex.ai.commonui.dialog.MessageDialog
import com.jalvinex.ai.framework.activity.AppActivity
import app.config.WhitelistConfig
import app.env.EnvConfig
import app.logging.AppLogger
import app.toast.ToastUtils
import tracking.EventTracker
import java.net.URL

/**
 * 拦截不受信任的网页地址
 */
class UrlInterceptPlugin : H5SimplePlugin() {
    /**
     * The instance hash code in the tag keeps log lines from separate plugin instances apart.
     */
    private val tag = "UrlInterceptPlugin_${hashCode()}"

    companion object {
        /**
         * Any EnvConfig.env other than 4 accepts every URL. Otherwise false comes from a null or
         * empty URL, a URL that fails to parse, or a host that fully matches no pattern.
         */
        fun isUrlWhitelisted(urlString: String?, whitelist: List<String>): Boolean {
            val envCode = EnvConfig.env
            // 仅在该环境下校验白名单
            if (envCode != 4) {
                return true
            }
            if (urlString.isNullOrEmpty()) {
                return false
            }
            var isMatched = false
            try {
                // Only the host is compared, so scheme, port, path and query never change the
                // result.
                val host = URL(urlString).host
                val regexes = whitelist.map {
                    toWhitelistRegex(it)
                }
                // 以".*\\."开头的，去掉它后，也能匹配
                isMatched = regexes.any {
                    Regex(it).matches(host) ||
                        (it.startsWith(".*\\.") && Regex(it.replace(".*\\.", "")).matches(host))
                }
            } catch (e: Exception) {
                AppLogger.warn(
                    "UrlInterceptPlugin",
                    "[isUrlWhitelisted] msg=${e.message}",
                    e
                )
            }
            AppLogger.info(
                "UrlInterceptPlugin",
                "[isUrlWhitelisted] isMatched=$isMatched, urlString=$urlString"
            )
            return isMatched
        }

        /**
         * Escapes dots, then turns each "*." into a repeatable label group. Example: "*.a.com"
         * becomes "*\\.a\\.com" and then "([a-zA-Z0-9-]+\\.)*a\\.com", which matches "a.com" and
         * "x.y.a.com" but not "xa.com".
         */
        private fun toWhitelistRegex(pattern: String): String {
            return pattern.replace(".", "\\.").replace("*\\.", "([a-zA-Z0-9-]+\\.)*")
        }
    }

    /**
     * Both branches act only when the hosting activity is an AppActivity, and only page-finished
     * is reported as handled.
     */
    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        AppLogger.info(tag, "[handleEvent] action=${event.action}")
        var handled = false
        when (event.action) {
            "h5PageFinished" -> {
                AppLogger.info(
                    tag,
                    "[handleEvent] H5_PAGE_FINISHED," +
                        " activity=${event.activity}," +
                        " url=${event.param.getString("url")}"
                )
                handled = true
                (event.activity as? AppActivity)?.dismissDialog()
            }

            "h5PageStarted" -> {
                AppLogger.info(
                    tag,
                    "[handleEvent] H5_PAGE_STARTED," +
                        " activity=${event.activity}," +
                        " url=${event.param.getString("url")}"
                )
                (event.activity as? AppActivity)?.showWaitDialog()
            }
        }
        return handled
    }

    /**
     * Only page-load requests are checked here. Every other action falls through to the default
     * behaviour.
     */
    override fun interceptEvent(event: H5Event, context: H5BridgeContext): Boolean {
        return when (event.action) {
            "h5PageShouldLoadUrl" -> shouldInterceptUrl(event, context)
            else -> super.interceptEvent(event, context)
        }
    }

    /**
     * Returns true, blocking the load, exactly when a non-empty url parameter fails the whitelist.
     * A missing or empty url is let through. The block stands even when there is no activity to
     * show the dialog on.
     */
    private fun shouldInterceptUrl(event: H5Event, context: H5BridgeContext): Boolean {
        AppLogger.info(
            tag,
            "[handleEvent] H5_PAGE_SHOULD_LOAD_URL," +
                " param=${event.param}"
        )
        var handled = false
        if (event.param.containsKey("url")) {
            val url = event.param.getString("url")
            if (!url.isNullOrEmpty()) {
                val isWhitelisted = isUrlWhitelisted(
                    url,
                    WhitelistConfig.urlWhitelist
                )
                handled = !isWhitelisted
                if (handled) {
                    EventTracker.track("h5_intercept_url", mapOf("url" to url))
                    val activity = event.activity
                    if (activity != null) {
                        // Back or an outside touch cannot dismiss the dialog. Cancel closes the
                        // activity, and open hands the URL to the system browser and then closes
                        // it.
                        MessageDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("这个页面不受我们控制哦，使用时请注意安全$url")
                            .setCancelable(false)
                            .setDismiss(true)
                            .setCancelButton(
                                "取消",
                                object : CancelListener {
                                    override fun onCancel(dialog: BaseDialog) {
                                        activity.finish()
                                    }
                                }
                            )
                            .setConfirmButton(
                                "打开",
                                object : ConfirmListener {
                                    override fun onConfirm(dialog: BaseDialog) {
                                        openInSystemBrowser(activity, url)
                                        activity.finish()
                                    }
                                }
                            )
                            .show()
                    }
                }
            }
        }
        return handled
    }

    /**
     * 使用手机自带浏览器打开
     */
    private fun openInSystemBrowser(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        try {
            // If no app can handle the intent or starting it throws, a warning toast is shown
            // instead.
            activity.startActivity(intent)
        } catch (_: Exception) {
            ToastUtils.showWarning("打开系统浏览器失败")
        }
    }

    /**
     * Only these three actions reach handleEvent and interceptEvent.
     */
    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction("h5PageShouldLoadUrl")
        filter.addAction("h5PageFinished")
        filter.addAction("h5PageStarted")
    }
}
