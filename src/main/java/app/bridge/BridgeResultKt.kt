/*
 * Builds the JSON replies that JSBridge handlers send through H5BridgeContext, where "success" is
 * the string "true" or "false" and "data", "code" and "msg" are added only when non-null. The
 * fixed-code helpers all go through sendError with codes 14, 10, 13 and 11, and each has a default
 * message used when msg is null.
 */
package app.bridge

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext

/**
 * JSBridge中发送成功回调（自动保持callback）
 */
fun H5BridgeContext.sendSuccessWithCallback(data: JSONObject? = null) {
    val result = JSONObject()
    result.put("success", "true")
    data?.let { result.put("data", it) }
    // Unlike sendSuccess, this ends with sendBridgeResultWithCallbackKept instead of
    // sendBridgeResult.
    sendBridgeResultWithCallbackKept(result)
}

/**
 * JSBridge中发送失败回调（任意错误）
 */
fun H5BridgeContext.sendError(code: Int? = null, msg: String? = null) {
    val result = JSONObject().apply {
        put("success", "false")

        // The code is stored as a string, so 14 is sent as "14".
        code?.let { put("code", it.toString()) }

        msg?.let { put("msg", it) }
    }
    sendBridgeResult(result)
}

/**
 * 成功回调
 */
fun H5BridgeContext.sendSuccess(data: JSONObject? = null) {
    val result = JSONObject().apply {
        put("success", "true")

        data?.let { put("data", it) }
    }
    sendBridgeResult(result)
}

/**
 * 参数解析异常回调
 */
fun H5BridgeContext.sendParamError(msg: String? = null) {
    sendError(14, msg ?: "传参解析失败")
}

/**
 * 授权错误回调
 */
fun H5BridgeContext.sendAuthError(msg: String? = null) {
    sendError(10, msg ?: "获取授权失败")
}

/**
 * 发生异常
 */
fun H5BridgeContext.sendException(msg: String? = null) {
    sendError(13, msg ?: "发生异常")
}

/**
 * 操作取消
 */
fun H5BridgeContext.sendCancel(msg: String? = null) {
    sendError(11, msg ?: "取消")
}
