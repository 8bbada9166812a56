/*
 * Application entry point that, in onCreate, fills BuildInfo with fixed configuration values,
 * stores itself as the global context, registers activity tracking, runs the early SDK hooks, and
 * starts full SDK setup only when agreement consent is already stored.
 */
package com.jalvinex.ai

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.AppConfigParams
import com.jalvinex.ai.utils.AppContextHolder
import com.jalvinex.ai.utils.BuildInfo
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class XAApplication : Hilt_XAApplication() {

    companion object {
        const val TAG = "XALaunch"
    }

    @SuppressLint("UnknownNullness")
    override fun attachBaseContext(base: Context?) {
        // Only delegates to the superclass; no extra work happens before onCreate.
        super.attachBaseContext(base)
    }

    override fun onCreate() {

        super.onCreate()

        // This must run before the isLogEnable check and everything below, since they read
        // BuildInfo.
        BuildInfo.applyParams(
            AppConfigParams(
                "com.example.ai",
                10000,
                "1.0.0",
                "07291459",
                false,
                false,
                "production",
                "yingyongbao"
            )
        )

        if (BuildInfo.isLogEnable) {
            Log.i(TAG, "create application")
        }

        AppContextHolder.setContext(this)
        ActivityTracker.register(this)

        // 初始化优先级高的基础组件
        SdkInitializer.initEarlyModules(this)

        // Without stored consent, full SDK setup waits until PrivacyActivity records acceptance
        // and calls initSdks itself.
        if (PrivacyActivity.Helper.isAgreementAccepted(this)) {
            // 启动初始化任务
            SdkInitializer.initSdks(this)
        }
    }

}
