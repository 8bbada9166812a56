package app.env

import app.logging.AppLogger
import com.jalvinex.ai.utils.BuildInfo
import com.tencent.mmkv.MMKV

/**
 * Current runtime environment; internal builds read it from MMKV.
 */
object EnvConfig {
    /**
     * Stays 4 unless load() runs on an internal build.
     */
    var env = 4
        private set

    const val SETTINGS_NAME = "env_settings"

    fun load() {
        if (BuildInfo.isInternal) {
            // The stored value is read under SETTINGS_NAME; if nothing is stored, 2 is used.
            env = MMKV.defaultMMKV().getInt(SETTINGS_NAME, 2)
        }

        AppLogger.info("EnvConfig", "[init] env=$env")
    }
}
