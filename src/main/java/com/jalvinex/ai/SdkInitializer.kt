/*
 * Starts SDK setup in two stages: initEarlyModules runs the early hooks of two tasks and is called
 * by XAApplication without any consent check, while initSdks registers nine startup tasks with a
 * 1000L timeout and starts them, and is called only once consent is stored or given.
 */
package com.jalvinex.ai

import android.app.Application
import app.scheduler.TaskBuilder
import app.startup.DebugInitTask
import app.startup.ErrorHandlerInitTask
import app.startup.MMKVInitTask
import app.startup.RouterInitTask
import app.startup.ServiceInitTask
import app.startup.UiInitTask
import app.startup.UmengInitTask
import app.startup.UserTrackInitTask
import app.startup.AppInitializer

object SdkInitializer {
   fun initSdks(application: Application) {

        TaskBuilder.create()
            .timeout(1000L)
            .addTask(AppInitializer(application))
            .addTask(UserTrackInitTask(application))
            .addTask(UiInitTask(application))
            .addTask(MMKVInitTask(application))
            .addTask(ErrorHandlerInitTask(application))
            .addTask(DebugInitTask())
            .addTask(UmengInitTask(application))
            .addTask(ServiceInitTask())
            .addTask(RouterInitTask())
            .start()
    }

    fun initEarlyModules(application: Application){
        UserTrackInitTask.initEarly(application )
        UmengInitTask.initEarly(application)
    }
}
