package app.startup

import android.app.Application
import app.env.EnvConfig
import app.initialization.InitTask
import com.tencent.mmkv.MMKV

/**
 * The key-value store, then the environment that internal builds keep in it.
 */
class MMKVInitTask(private val application: Application) : InitTask() {
    override fun initialize() {
        MMKV.initialize(application)
        EnvConfig.load()
    }
}
