/*
 * Gives H5 pages a process-wide key-value store of strings held in memory. setMemoryStorage writes
 * a pair and getMemoryStorage reads one back, both through event.param. The map lives in the
 * companion object, so every instance of this plugin shares it and values persist across pages for
 * the life of the process. No activity check is made before handling.
 */
package com.jalvinex.ai.h5.plugin

import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.logging.AppLogger
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import java.util.concurrent.ConcurrentHashMap

class MemoryStorePlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_SET_MEMORY_STORAGE = "setMemoryStorage"
        const val ACTION_GET_MEMORY_STORAGE = "getMemoryStorage"
        /**
         * ConcurrentHashMap accepts no null keys or values; the null checks in setValue and
         * getValue keep them out.
         */
        private val memoryStore = ConcurrentHashMap<String, String>()
    }

    private val TAG = "MemoryStorePlugin_${hashCode()}"

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        var isRecognized = true

        when (event.action) {
            ACTION_SET_MEMORY_STORAGE -> {
                setValue(event, context)
            }

            ACTION_GET_MEMORY_STORAGE -> {
                getValue(event, context)
            }

            else -> {
                isRecognized = false
            }
        }

        return isRecognized
    }

    private fun getValue(
        event: H5Event,
        context: H5BridgeContext
    ) {
        if (event.param["key"] != null) {
            val result = JSONObject()
            val key = event.param.getString("key")
            // An unknown key puts null under value, and the call still succeeds.
            result["value"] = memoryStore[key]
            AppLogger.info(TAG, "[getValue] key=$key")
            context.sendSuccess(result)
            return
        }

        // Only a missing or null key reaches this error.
        context.sendParamError("no key")
    }

    private fun setValue(
        event: H5Event,
        context: H5BridgeContext
    ) {
        // Both keys must be present and not null. An existing key is overwritten.
        if (event.param["key"] == null || event.param["value"] == null) {
            context.sendParamError("no key or value")
            return
        }

        val key = event.param.getString("key")
        val value = event.param.getString("value")
        AppLogger.info(TAG, "[setValue] key=$key")
        memoryStore[key] = value
        context.sendSuccess()
    }

    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_SET_MEMORY_STORAGE)
        filter.addAction(ACTION_GET_MEMORY_STORAGE)
    }
}
