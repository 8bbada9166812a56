/*
 * Runs work on the main thread through one handler on the main looper, shared by every call and
 * created when the object first loads.
 */
package com.jalvinex.ai.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getMainHandler(): Handler = mainHandler

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * This always posts, even from the main thread, so the runnable waits at least delayMillis.
     */
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
