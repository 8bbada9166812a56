/*
 * Reports on-screen keyboard height changes to an H5 page. On each global layout of the activity's
 * window, it measures how much of the root view lies below the visible display frame. When that
 * figure changes, it sends the adjusted height through the bridge context it was given.
 */
package com.jalvinex.ai.h5.plugin

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import app.bridge.sendSuccessWithCallback
import app.logging.AppLogger
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.jalvinex.ai.utils.ScreenUtils
import navigation.NavigationBarUtils

class KeyboardHeightListener(
    val activity: Activity,
    val context: H5BridgeContext,
    private val logTag: String
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val density = ScreenUtils.getDensity()
    /**
     * Holds the raw measured height, not the adjusted one, so change detection compares raw
     * values; because it starts at 0, nothing is sent until the first nonzero measurement.
     */
    private var lastKeyboardHeight = 0

    override fun onGlobalLayout() {
        val decorView = activity.window.decorView
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)

        val screenHeight = decorView.rootView.height
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, above the 300
        // threshold; with a 120 navigation bar, the page gets 680 divided by the density.
        val keyBoardHeight = screenHeight - rect.bottom

        if (keyBoardHeight != lastKeyboardHeight) {
            // Below 15% of the root view counts as no keyboard; otherwise the navigation bar is subtracted
            var height = if (keyBoardHeight > screenHeight * 0.15) {
                if (NavigationBarUtils.hasNavigationBar(activity)) {
                    keyBoardHeight - NavigationBarUtils.navigationBarHeight(activity)
                } else {
                    keyBoardHeight
                }
            } else {
                0
            }

            AppLogger.info(logTag, "[onGlobalLayout] keyBoardHeight=$keyBoardHeight, height=$height, hasNavigationBar=${NavigationBarUtils.hasNavigationBar(activity)}")

            lastKeyboardHeight = keyBoardHeight
            // The page receives the height divided by the screen density
            context.sendSuccessWithCallback(JSONObject().apply {
                put("height", "${height / density}")
            })
        }
    }
}
