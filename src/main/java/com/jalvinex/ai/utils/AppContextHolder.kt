/*
 * Holds one process-wide Application, set by setContext and read through context; @JvmStatic lets
 * Java callers reach both as static members.
 */
package com.jalvinex.ai.utils

import android.app.Application

object AppContextHolder {
    private lateinit var appContext: Application

    @JvmStatic
    fun setContext(app: Application) {
        appContext = app
    }

    /**
     * Throws UninitializedPropertyAccessException if read before setContext.
     */
    @JvmStatic
    val context: Application
        get() = appContext
}
