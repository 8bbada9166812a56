/*
 * Reads display density from system resources and the full physical screen size from
 * WindowManager's default display.
 */
package com.jalvinex.ai.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager

object ScreenUtils {
    fun getDensity() = Resources.getSystem().displayMetrics.density
    fun getDensityDpi() = Resources.getSystem().displayMetrics.densityDpi
    fun getScreenWidth(): Int {
        // getRealSize includes the system bars; -1 signals that the WindowManager service was not
        // available.
        val wm =
            AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return -1
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.x
    }

    fun getScreenHeight(): Int {
        val wm =
            AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return -1
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.y
    }
}
