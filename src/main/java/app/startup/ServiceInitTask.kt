package app.startup

import account.LoginService
import app.initialization.InitTask
import com.jalvinex.ai.utils.ServiceLoaderUtils

/**
 * Creates the login service up front, so that it counts every login page opened from then on; its
 * session lives in MMKV.
 */
class ServiceInitTask : InitTask() {
    override fun dependencies(): List<Class<out InitTask?>?> = listOf(MMKVInitTask::class.java)

    override fun initialize() {
        ServiceLoaderUtils.loadService(LoginService::class.java)
    }
}
