/*
 * Keeps two lists of host patterns, one for URLs and one for JSB, each built from two built-in
 * wildcard hosts followed by the string entries of a JSON array taken from the mPaaS config
 * service. The init block registers the object as a change listener and then reads both keys. Each
 * later change rebuilds only the list for its key. On internal builds a read or parse failure is
 * rethrown; on other builds it is logged and the built-in hosts stay in use.
 */
package app.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alipay.mobile.base.config.ConfigService
import com.jalvinex.ai.utils.BuildInfo
import com.mpaas.configservice.adapter.api.MPConfigService
import app.logging.AppLogger

internal object WhitelistConfig : ConfigService.ConfigChangeListener {
    const val LOG_TAG = "XAConfigCenter"

    /**
     * These initializers run before the init block, because that is their declaration order, so
     * both lists hold the built-in hosts before any read.
     */
    var urlWhitelist: List<String> = buildWhitelist(null)

    var jsbWhitelist: List<String> = buildWhitelist(null)

    /**
     * The listener is added before the first reads. If a read fails on a non-internal build, a
     * list not yet read keeps only the built-in hosts until a config change assigns it.
     */
    init {
        MPConfigService.addConfigChangeListener(this)
        try {
            urlWhitelist = buildWhitelist(MPConfigService.getConfig(URL_WHITE_LIST_KEY))
            jsbWhitelist = buildWhitelist(MPConfigService.getConfig(JSB_WHITE_LIST_KEY))
        } catch (e: Exception) {
            if (BuildInfo.isInternal) {
                throw e
            } else {
                AppLogger.warn(LOG_TAG, "[init] exception=${e.message}", e)
            }
        }
    }

    /**
     * A null or empty string returns the default as it is. Malformed JSON throws on internal
     * builds; on other builds it is logged and the default is returned.
     */
    private fun parseList(originalStr: String?, defaultValue: JSONArray = JSON.parseArray("[]")): JSONArray {
        if (originalStr.isNullOrEmpty()) {
            return defaultValue
        }
        var array = defaultValue
        try {
            array = JSON.parseArray(originalStr) ?: defaultValue
        } catch (e: Exception) {
            if (BuildInfo.isInternal) {
                throw e
            } else {
                AppLogger.warn(LOG_TAG, "[getList] exception=${e.message}", e)
            }
        }
        return array
    }

    // The built-in hosts come first, followed by the string entries of the configured list.
    private fun buildWhitelist(originalStr: String?): List<String> {
        return mutableListOf(
            "*.primary-host.example",
            "*.secondary-host.example"
        )
            .plus(
                parseList(originalStr)
                    .filterIsInstance<String>()
            )
    }

    fun reloadConfig() {
        MPConfigService.loadConfigImmediately(0)
    }

    override fun getKeys(): List<String> {
        return listOf(URL_WHITE_LIST_KEY, JSB_WHITE_LIST_KEY)
    }

    /**
     * The whole list is replaced on each change, so a null or empty value leaves only the built-in
     * hosts; other keys are ignored.
     */
    override fun onConfigChange(key: String, value: String?) {
        AppLogger.info(LOG_TAG, "[onConfigChange] key=$key, value=$value")
        if (key == URL_WHITE_LIST_KEY) {
            urlWhitelist = buildWhitelist(value)
        } else if (key == JSB_WHITE_LIST_KEY) {
            jsbWhitelist = buildWhitelist(value)
        }
    }

    /**
     * These are compile-time constants, so the init block above can use them even though they are
     * declared later.
     */
    const val URL_WHITE_LIST_KEY = "url_white_list"
    const val JSB_WHITE_LIST_KEY = "jsb_white_list"
}
