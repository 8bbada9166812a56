package com.jalvinex.ai.utils

import android.app.Application

object AppContextHolder {
    private lateinit var appContext: Application

    @JvmStatic
    fun setContext(app: Application) {
        appContext = app
    }

    /**
     * Throws UninitializedPropertyAccessException if called before setContext.
     */
    @JvmStatic
    fun getContext(): Application {
        return appContext
    }
}
