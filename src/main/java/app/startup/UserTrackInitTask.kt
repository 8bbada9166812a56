package app.startup

import android.app.Application
import app.initialization.InitTask
import com.jalvinex.ai.utils.BuildInfo
import com.quick.qt.commonsdk.QtConfigure

/**
 * User tracking: set up on every launch without collecting, started once the user has agreed.
 */
class UserTrackInitTask(private val application: Application) : InitTask() {
    companion object {
        fun initEarly(application: Application) {
            QtConfigure.preInit(application, BuildInfo.channel)
        }
    }

    override fun initialize() {
        QtConfigure.init(application, BuildInfo.channel)
    }
}
