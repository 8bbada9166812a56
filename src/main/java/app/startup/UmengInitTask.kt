package app.startup

import android.app.Application
import app.initialization.InitTask
import com.jalvinex.ai.utils.BuildInfo
import com.umeng.commonsdk.UMConfigure

/**
 * Umeng's SDK: pre-initialised on every launch (nothing collected), initialised once the user has
 * agreed.
 */
class UmengInitTask(private val application: Application) : InitTask() {
    companion object {
        fun initEarly(application: Application) {
            UMConfigure.preInit(application, BuildInfo.channel)
        }
    }

    override fun initialize() {
        UMConfigure.init(application, BuildInfo.channel)
    }
}
