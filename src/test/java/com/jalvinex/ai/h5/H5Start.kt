package com.jalvinex.ai.h5

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.navigation.NavigationPlugin
import app.share.SharePlugin
import app.startup.RouterInitTask
import app.startup2.SystemInfoPlugin
import com.alibaba.fastjson.JSONObject
import com.chenenyu.router.Router
import com.jalvinex.ai.framework.startApp
import com.jalvinex.ai.chat.plugin.RecordAudioPlugin
import com.jalvinex.ai.chat.plugin.WebSocketPlugin
import com.jalvinex.ai.h5.plugin.DeviceSettingsPlugin
import com.jalvinex.ai.h5.plugin.KeyboardPlugin
import com.jalvinex.ai.h5.plugin.MemoryStorePlugin
import com.jalvinex.ai.h5.plugin.SaveFilePlugin
import com.jalvinex.ai.h5.plugin.UiSettingsPlugin
import com.jalvinex.ai.h5.plugin.UrlInterceptPlugin
import com.jalvinex.ai.multimedia.plugin.ImageSelectorPlugin
import com.mpaas.core.MP
import com.mpaas.core.MPInitParam
import com.mpaas.nebula.adapter.api.MPNebula
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

const val APP_PAGE = "https://www.app.example/app-h5-prod/index.html#/pages/explore/index"

/**
 * What the app's start does for the H5 pages: the platform's init, AppInitializer's registration
 * of the plugins (the same actions) and RouterInitTask.
 */
fun startH5(flavor: String = "production"): Application {
    val app = startApp(flavor)
    MP.init(app, MPInitParam.obtain())
    MPNebula.registerH5Plugin(UrlInterceptPlugin::class.java.name, null, "page", arrayOf("h5PageShouldLoadUrl", "h5PageFinished", "h5PageStarted"))
    MPNebula.registerH5Plugin(SystemInfoPlugin::class.java.name, null, "page", arrayOf("getSystemInfo", "getAppBaseInfo", "getDeviceInfo", "getWindowInfo", "getAppDebugInfo"))
    MPNebula.registerH5Plugin(MemoryStorePlugin::class.java.name, null, "page", arrayOf("getMemoryStorage", "setMemoryStorage"))
    MPNebula.registerH5Plugin(UiSettingsPlugin::class.java.name, null, "page", arrayOf("showToast", "showLoading", "hideLoading", "showTitleBar", "setNavigationBarTitle", "setNavigationBarColor"))
    MPNebula.registerH5Plugin(NavigationPlugin::class.java.name, null, "page", arrayOf("navigateBack", "openURL"))
    MPNebula.registerH5Plugin(DeviceSettingsPlugin::class.java.name, null, "page", arrayOf("vibrate", "setClipboardData"))
    MPNebula.registerH5Plugin(SharePlugin::class.java.name, null, "page", arrayOf("getShareInfo", "share"))
    MPNebula.registerH5Plugin(WebSocketPlugin::class.java.name, null, "page", arrayOf("connectSocket", "handleSocket"))
    MPNebula.registerH5Plugin(SaveFilePlugin::class.java.name, null, "page", arrayOf("saveImage"))
    MPNebula.registerH5Plugin(ImageSelectorPlugin::class.java.name, null, "page", arrayOf("chooseImage"))
    MPNebula.registerH5Plugin(KeyboardPlugin::class.java.name, null, "page", arrayOf("onKeyboardHeightChange"))
    MPNebula.registerH5Plugin(RecordAudioPlugin::class.java.name, null, "page", arrayOf("getRecorderManager", "handleRecord"))
    RouterInitTask().initialize()
    return app
}

/** Opens H5Activity by its route for the page's url, as the app does. */
fun openPage(app: Application, pageUrl: String = APP_PAGE): H5Activity {
    Router.build("xiaoxiang://web?url=" + Uri.encode(pageUrl)).go(app)
    val intent = shadowOf(app).nextStartedActivity
    return Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
}

/** A JS-API call as the page's script sends it; the replies that reached its callback. */
fun H5Activity.call(action: String, vararg params: Pair<String, Any?>): List<JSONObject> {
    val replies = mutableListOf<JSONObject>()
    h5Page!!.bridge.sendToNative(action, JSONObject(mapOf(*params)), replies::add)
    shadowOf(Looper.getMainLooper()).idle()
    return replies
}
