/*
 * Starts the mPaaS framework for the application, then waits for its init callback. Once that
 * fires, it wires the rest of the app in a fixed sequence: automatic logging, data sync, a
 * whitelist reload, and finally H5 providers and JSAPI plugins. The nested classes are the
 * provider implementations handed to H5Utils.setProvider, plus the activity listener that tells
 * MPSync when the app moves between background and foreground. The whitelist reloaded here is what
 * PermissionProvider reads when deciding whether a page URL may call JSAPIs.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import app.config.WhitelistConfig
import app.initialization.InitTask
import app.logging.AppLogger
import app.navigation.NavigationPlugin
import app.share.SharePlugin
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebula.appcenter.res.H5ResourceManager
import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider
import com.alipay.mobile.nebula.provider.H5PublicRsaProvider
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebula.webview.APWebView
import com.jalvinex.ai.R
import com.jalvinex.ai.chat.plugin.RecordAudioPlugin
import com.jalvinex.ai.chat.plugin.WebSocketPlugin
import com.jalvinex.ai.h5.plugin.DeviceSettingsPlugin
import com.jalvinex.ai.h5.plugin.KeyboardPlugin
import com.jalvinex.ai.h5.plugin.MemoryStorePlugin
import com.jalvinex.ai.h5.plugin.SaveFilePlugin
import com.jalvinex.ai.h5.plugin.UiSettingsPlugin
import com.jalvinex.ai.h5.plugin.UrlInterceptPlugin
import com.jalvinex.ai.login.plugin.LoginPlugin
import com.jalvinex.ai.multimedia.plugin.ImageSelectorPlugin
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.BuildInfo
import com.mpaas.core.MP
import com.mpaas.core.MPInitParam
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mss.adapter.api.MPSync
import com.mpaas.nebula.adapter.api.H5ExtConfigProvider
import com.mpaas.nebula.adapter.api.MPNebula

/**
 * 应用初始化
 */
class AppInitializer(
    val application: Application
) : InitTask() {

    override fun isMainProcess(): Boolean = true

    override fun dependencies(): List<Class<out InitTask?>?> {
        return arrayListOf<Class<out InitTask>?>(
            ErrorHandlerInitTask::class.java
        )
    }

    override fun initialize() {
        // Everything else is deferred to the callback passed here, so none of the logging, sync,
        // provider or plugin setup runs unless MP.init invokes onInitComplete.
        MP.init(application, MPInitParam.obtain().setCallback { onInitComplete() })

    }

    /**
     * The whitelist is reloaded before registerAll installs PermissionProvider, which reads
     * WhitelistConfig.jsbWhitelist on every domain check, and sync is set up before any activity
     * listener is added.
     */
    private fun onInitComplete() {
        enableAutoLog()
        initSync()
        initFrameworkBridge()
        registerAll()
    }

    /**
     * 日志插件
     */
    fun enableAutoLog() {
        MPLogger.enableAutoLog()
    }

    /**
     * 数据同步
     */
    fun initSync() {
        MPSync.setup(application)
        MPSync.initialize(application.applicationContext)
        // Each call to initSync adds another ActivityLifecycleSync listener, so calling it more
        // than once forwards every background and foreground event to MPSync once per listener.
        ActivityTracker.addCallback(ActivityLifecycleSync())
    }

    fun registerAll() {
        registerProviders()
        registerH5Plugins()
    }


    /**
     * Each provider is registered under the fully qualified name of the nebula interface it
     * implements, not under its own nested class name.
     */
    fun registerProviders() {
        H5Utils.setProvider(
            H5ExtConfigProvider::class.java.name,
            ExtConfigProvider()
        )
        H5Utils.setProvider(
            H5PublicRsaProvider::class.java.name,
            PublicRsaProvider()
        )
        H5Utils.setProvider(
            H5JSApiPermissionProvider::class.java.name,
            PermissionProvider()
        )
        H5Utils.setProvider(
            MPH5ErrorPageView::class.java.name,
            ErrorPageProvider()
        )
    }

    fun initFrameworkBridge() {
        WhitelistConfig.reloadConfig()
    }

    /**
     * Each call registers a plugin by class name, with the scope "page" and the array of JSAPI
     * action or event names routed to it. For example, a page calling chooseImage reaches
     * ImageSelectorPlugin, and h5PageShouldLoadUrl reaches UrlInterceptPlugin.
     */
    fun registerH5Plugins() {
        // URL拦截插件
        MPNebula.registerH5Plugin(
            UrlInterceptPlugin::class.java.name,
            null, "page",
            arrayOf("h5PageShouldLoadUrl","h5PageFinished", "h5PageStarted")
        )

        // 系统信息插件
        MPNebula.registerH5Plugin(
            SystemInfoPlugin::class.java.name,
            null, "page",
            arrayOf("getSystemInfo", "getAppBaseInfo", "getDeviceInfo", "getWindowInfo", "getAppDebugInfo")
        )


        // 登录插件
        MPNebula.registerH5Plugin(
            LoginPlugin::class.java.name,
            null, "page",
            arrayOf("getLoginInfo", "login", "logout", "updateAuth")
        )

        // 内存存储插件
        MPNebula.registerH5Plugin(
            MemoryStorePlugin::class.java.name,
            null, "page",
            arrayOf("getMemoryStorage", "setMemoryStorage")
        )

        // UI 设置插件
        MPNebula.registerH5Plugin(
            UiSettingsPlugin::class.java.name,
            null, "page",
            arrayOf(
                "showToast", "showLoading", "hideLoading",
                "showTitleBar", "setNavigationBarTitle", "setNavigationBarColor"
            )
        )

        // 导航插件
        MPNebula.registerH5Plugin(
            NavigationPlugin::class.java.name,
            null, "page",
            arrayOf("navigateBack", "openURL")
        )

        // 设备设置插件
        MPNebula.registerH5Plugin(
            DeviceSettingsPlugin::class.java.name,
            null, "page",
            arrayOf("vibrate", "setClipboardData")
        )

        // 分享插件
        MPNebula.registerH5Plugin(
            SharePlugin::class.java.name,
            null, "page",
            arrayOf("getShareInfo", "share")
        )

        // Socket 数据通信插件
        MPNebula.registerH5Plugin(
            WebSocketPlugin::class.java.name,
            null, "page",
            arrayOf("connectSocket", "handleSocket")
        )

        // 录音插件
        MPNebula.registerH5Plugin(
            RecordAudioPlugin::class.java.name,
            null, "page",
            arrayOf("getRecorderManager", "handleRecord")
        )

        // 保存图片插件
        MPNebula.registerH5Plugin(
            SaveFilePlugin::class.java.name,
            null, "page",
            arrayOf("saveImage")
        )

        // 图片选择插件
        MPNebula.registerH5Plugin(
            ImageSelectorPlugin::class.java.name,
            null, "page",
            arrayOf("chooseImage")
        )

        // 键盘高度变化插件
        MPNebula.registerH5Plugin(
            KeyboardPlugin::class.java.name,
            null, "page",
            arrayOf("onKeyboardHeightChange")
        )

    }

    class PublicRsaProvider : H5PublicRsaProvider {
        override fun getPublicRsa(): String {
            // Returns one fixed string with embedded \n line breaks as the container's public RSA
            // value; it is compiled in and identical on every call.
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq5UE+TzSR8nUAZcYoHn7\nrxw9cBproQRckD8yCbfbDkno23smSzGnLgFsSQa5h6YRvSNyss58ETQcII//SlPb\nLp1Db6ClcOL8ucmUKuQiLycHgxqpERQ3/f6uheAKAYSknvPSI3q1M1PN8YuBlb4Z\nhQjkZQZpMUaKY87ULSvNniJUP3pUj3ylJlCaZJjBYx+PqXJMwBI7QG9d/zh6m3L7\nzY7o/4e0e4ubRcxiJOtM448UZB1nzVXLKHDAn49W9jjfTLuvXLsW6V1uCfFePTyJ\nKMFCwSfkZQzQi4K6ebgwV8Ws5743Y4haccexGBO2OG1gdHGGfmR+azcpDNSJoEeu\ndwIDAQAB"
        }
    }

    /**
     * Ext配置提供者
     */
    class ExtConfigProvider : H5ExtConfigProvider {
        override fun getConfig(key: String?): String? {
            // Keys are compared ignoring case, so "H5_SHOULDVERIFYAPP" also matches and yields
            // "NO" in debug builds and "YES" otherwise. A null key equals neither constant, so it
            // falls through to the final null, like any other unknown key.
            if ("h5_shouldverifyapp".equals(key, ignoreCase = true)) {
                return if (BuildInfo.isDebug) "NO" else "YES"
            }
            if ("TSBS".equals(key, ignoreCase = true)) {
                return "0"
            }
            return null
        }
    }

    /**
     * Permission提供者
     */
    class PermissionProvider : H5JSApiPermissionProvider {
        override fun hasDomainPermission(action: String, url: String): Boolean {
            // 使用 UrlInterceptPlugin 的白名单进行判断
            val hasPermission = UrlInterceptPlugin.isUrlWhitelisted(url, WhitelistConfig.jsbWhitelist)
            AppLogger.info("UrlInterceptPlugin", "[hasDomainPermission] result=$hasPermission, action=$action, url=$url")
            return hasPermission
        }

        /**
         * Every specific permission query is answered false, whatever the permission or URL.
         */
        override fun hasThisPermission(permission: String, url: String): Boolean {
            return false
        }
    }

    /**
     * 错误页面提供者
     */
    class ErrorPageProvider : MPH5ErrorPageView {

        override fun enableShowErrorPage(
            h5Page: H5Page?,
            webView: APWebView?,
            errorUrl: String?,
            errorCode: Int,
            description: String?,
            failingUrl: String?,
            extInfo: Bundle?,
            extObj: Any?
        ): Boolean {
            return true
        }

        override fun populateErrorPage(
            webView: View?,
            errorUrl: String?,
            errorCode: Int,
            description: String?
        ): String {
            return ""
        }

        /**
         * This returns false and populateErrorPage returns an empty string, so the only markup
         * this provider supplies is the raw custom_error resource loaded in errorPageCallback.
         */
        override fun usePopulateErrorPage(
            webView: View?,
            errorUrl: String?,
            errorCode: Int,
            description: String?,
            extInfo: Bundle?,
            extObj: Int
        ): Boolean {
            return false
        }

        override fun errorPageCallback(
            h5Page: H5Page,
            webView: APWebView,
            errorUrl: String?,
            errorCode: Int,
            description: String?,
            failingUrl: String?,
            extInfo: Bundle?,
            extObj: Any?
        ) {
            // custom_error.html
            val context = LauncherApplicationAgent.getInstance().applicationContext
            // No Context is passed in, so the raw custom_error resource is read through the
            // launcher's application context.
            val html = H5ResourceManager.readRawFromResource(R.raw.custom_error, context.resources)
            // errorUrl serves as both the base URL and the history URL, so relative links in the
            // error HTML resolve against the page that failed, and that page's URL stays in
            // history.
            webView.loadDataWithBaseURL(errorUrl,html,"text/html","utf-8",errorUrl)
        }
    }

    /**
     * Activity 生命周期同步
     */
    class ActivityLifecycleSync : ActivityTracker.ActivityStateListener {
        override fun onStarted(activity: Activity) {
        }

        /**
         * Background and foreground transitions reported by ActivityTracker are forwarded to
         * MPSync, while start and destroy events are ignored.
         */
        override fun onBackground(activity: Activity) {
            MPSync.appToBackground()
        }

        override fun onForeground(activity: Activity) {
            MPSync.appToForeground()
        }

        override fun onDestroyed(activity: Activity) {
        }
    }
}
