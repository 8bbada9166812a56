package com.jalvinex.ai.h5

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.startup.RouterInitTask
import app.startup.AppInitializer
import com.alibaba.fastjson.JSONObject
import com.chenenyu.router.Router
import com.jalvinex.ai.framework.startApp
import com.mpaas.core.MP
import com.mpaas.core.MPInitParam
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

const val APP_PAGE = "https://www.app.example/app-h5-prod/index.html#/pages/explore/index"

/**
 * What the app's start does for the H5 pages: the platform's init, AppInitializer's registration
 * of the plugins and RouterInitTask.
 */
fun startH5(flavor: String = "production"): Application {
    val app = startApp(flavor)
    MP.init(app, MPInitParam.obtain())
    AppInitializer(app).registerH5Plugins()
    RouterInitTask().initialize()
    return app
}

/** Opens H5Activity by its route for the page's url, as the app does. */
fun openPage(app: Application, pageUrl: String = APP_PAGE): H5Activity = openPageController(app, pageUrl).get()

/** [openPage], with the controller that moves the page through its lifecycle. */
fun openPageController(app: Application, pageUrl: String = APP_PAGE): ActivityController<H5Activity> {
    Router.build("xiaoxiang://web?url=" + Uri.encode(pageUrl)).go(app)
    val intent = shadowOf(app).nextStartedActivity
    return Robolectric.buildActivity(H5Activity::class.java, intent).setup()
}

/** A JS-API call as the page's script sends it; the replies that reached its callback. */
fun H5Activity.call(action: String, vararg params: Pair<String, Any?>): List<JSONObject> {
    val replies = mutableListOf<JSONObject>()
    h5Page!!.bridge.sendToNative(action, JSONObject(mapOf(*params)), replies::add)
    shadowOf(Looper.getMainLooper()).idle()
    return replies
}
