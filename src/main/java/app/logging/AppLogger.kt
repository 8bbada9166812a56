/*
 * Sends each log call to two places: MPLogger always receives it, and Android logcat also receives
 * it when isLogEnabled holds at the moment of the call. Every overload writes to MPLogger first,
 * so the MPLogger record exists whether or not logcat output is on. @JvmStatic lets Java callers
 * use these as static methods on AppLogger.
 */
package app.logging

import android.util.Log
import com.jalvinex.ai.utils.BuildInfo
import com.mpaas.mas.adapter.api.MPLogger

object AppLogger {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        MPLogger.debug(tag, msg)
        if (isLogEnabled) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        MPLogger.error(tag, msg)
        if (isLogEnabled) {
            Log.e(tag, msg)
        }
    }

    @JvmStatic
    fun error(
        tag: String,
        msg: String,
        e: Throwable?
    ) {
        MPLogger.error(tag, msg, e)
        if (isLogEnabled) {
            Log.e(tag, msg, e)
        }
    }

    @JvmStatic
    fun error(tag: String, e: Throwable?) {
        MPLogger.error(tag, e)
        if (isLogEnabled) {
            // android.util.Log.e has no tag-plus-throwable overload, so an empty message is
            // passed. The warn variant below can pass the throwable alone.
            Log.e(tag, "", e)
        }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        MPLogger.info(tag, msg)
        if (isLogEnabled) {
            Log.i(tag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        MPLogger.warn(tag, msg)
        if (isLogEnabled) {
            Log.w(tag, msg)
        }
    }

    @JvmStatic
    fun warn(
        tag: String,
        msg: String,
        e: Throwable?
    ) {
        MPLogger.warn(tag, msg, e)
        if (isLogEnabled) {
            Log.w(tag, msg, e)
        }
    }

    @JvmStatic
    fun warn(tag: String, e: Throwable?) {
        MPLogger.warn(tag, e)
        if (isLogEnabled) {
            Log.w(tag, e)
        }
    }

    /**
     * True only for a non-debug build whose BuildInfo.isLogEnable is true; evaluated on each call.
     */
    val isLogEnabled: Boolean
        get() = !BuildInfo.isDebug && BuildInfo.isLogEnable
}
