/*
 * Lets a page open WebSocket connections through OkHttp and drive them by handle. connectSocket
 * checks the url and the optional header object, then builds a socket that pings every 5 seconds.
 * If connect() succeeds, the socket is stored in the sockets map under a random UUID string, which
 * is returned to the page. handleSocket looks the socket up by that handle and, depending on func,
 * waits for open, streams text messages, reports close, sends or closes. Entries leave the map
 * when a failure or close listener fires, and each listener replies on the bridge context of the
 * call that bound it.
 */
package com.jalvinex.ai.chat.plugin

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.jalvinex.ai.utils.ActivityTracker
import app.bridge.sendParamError
import app.bridge.sendException
import app.bridge.sendSuccess
import app.bridge.sendSuccessWithCallback
import app.logging.AppLogger
import websocket.CloseListener
import websocket.FailureListener
import websocket.MessageListener
import websocket.OpenListener
import websocket.WebSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.ByteString
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * WebSocket的建立、收发消息与关闭
 */
class WebSocketPlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_CONNECT_SOCKET = "connectSocket"
        const val ACTION_HANDLE_SOCKET = "handleSocket"
    }

    private val tag = "WebSocketPlugin_${hashCode()}"
    /**
     * Maps each handle string to its socket. An entry is added only after connect() returns
     * normally and is removed by the failure and close listeners.
     */
    private val sockets = mutableMapOf<String, WebSocket>()

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // A page that ActivityTracker does not report as alive gets an exception reply, and the
        // action is not handled.
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(tag, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }

        AppLogger.info(tag, "[handleEvent] action=${event.action}")
        // Both known actions return true after dispatch; any other action returns false.
        when (event.action) {
            ACTION_CONNECT_SOCKET -> connectSocket(event, context)
            ACTION_HANDLE_SOCKET -> handleSocket(event, context)
            else -> return false
        }
        return true
    }

    private fun connectSocket(event: H5Event, context: H5BridgeContext) {
        AppLogger.info(tag, "[connectSocket]")
        if (!event.param.containsKey("url")) {
            context.sendParamError("no url")
            return
        }
        val url = event.param.getString("url")
        // A null or empty url is rejected before it reaches OkHttp.
        if (url.isNullOrEmpty()) {
            context.sendParamError("url is empty")
            return
        }
        // header is optional; when getJSONObject returns null, header setup is skipped.
        val header: JSONObject? = if (event.param.containsKey("header")) {
            event.param.getJSONObject("header")
        } else {
            null
        }
        // OkHttp's url(String) throws IllegalArgumentException for a string it cannot parse as an
        // http, https, ws or wss URL, and that becomes a parameter error naming the url.
        val builder = try {
            Request.Builder()
                .url(url)
        } catch (e: Exception) {
            context.sendParamError("url($url) is illegal")
            return
        }

        // 只记录请求头的键，避免把令牌等敏感值写进日志
        val logMsg = StringBuilder()
        logMsg.apply {
            append("url=").append(url)
            append(", header=").append(header?.keys)
        }
        AppLogger.info(tag, "[connectSocket] $logMsg")

        if (header != null) {
            // Null keys are skipped. Values are read with getString, and header() replaces any
            // earlier value with the same name; a value it rejects (null, or characters not
            // allowed in a header) is a parameter error.
            for (key in header.keys) {
                if (key == null) {
                    continue
                }
                val value = header.getString(key)
                try {
                    builder.header(key, value)
                } catch (e: Exception) {
                    context.sendParamError("header($key) is illegal")
                    return
                }
            }
        }

        // A fresh OkHttpClient is built for each connection; pingInterval makes OkHttp send a ping
        // frame every 5 seconds while the socket is open.
        val socket = WebSocket.Builder()
            .client(OkHttpClient().newBuilder()
                .pingInterval(5, TimeUnit.SECONDS)
                .build())
            .request(builder.build())
            .reconnect(false)
            .build()
        // The handle is made before the listeners are bound so that each listener can remove this
        // exact entry later.
        val handler = UUID.randomUUID().toString()
        // The failure listener replies on the connectSocket context and drops the entry, so later
        // handleSocket calls with this handle get a parameter error.
        socket.onFailure(object : FailureListener {
            override fun onFailure(t: Throwable, response: Response?) {
                AppLogger.warn(tag, "[connectSocket][onFailure] handler=$handler", t)
                context.sendException(t.toString())
                sockets.remove(handler)
            }
        })
        socket.onClose(object : CloseListener {
            override fun onClose(code: Int, reason: String) {
                AppLogger.info(tag, "[onClose] code=$code, reason=$reason")
                sockets.remove(handler)
            }
        })

        // The socket is stored and its handle returned only if connect() does not throw; a thrown
        // exception gives an exception reply, and nothing is stored.
        try {
            socket.connect()
            AppLogger.info(tag, "[connectSocket] handler=$handler")
            sockets[handler] = socket

            val responseData = JSONObject()
            responseData["handler"] = handler
            context.sendSuccess(responseData)
        } catch (e: Exception) {
            AppLogger.warn(tag, "[connectSocket] exception=${e.message}", e)
            context.sendException(e.toString())
        }
    }

    /**
     * 处理WebSocket相关操作，比如通过WebSocket发送数据，接收数据，关闭WebSocket
     */
    private fun handleSocket(event: H5Event, context: H5BridgeContext) {
        AppLogger.info(tag, "[handleSocket]")
        // Checks run in this order: handler key, func key, handler not null, handler known, func
        // not null. The first check that fails sends its own parameter error.
        if (!event.param.containsKey("handler")) {
            context.sendParamError("no handler")
            return
        }
        if (!event.param.containsKey("func")) {
            context.sendParamError("no func")
            return
        }

        val handler = event.param.getString("handler")
        if (handler == null) {
            context.sendParamError("handler is null")
            return
        }
        if (!sockets.containsKey(handler)) {
            context.sendParamError("handler($handler) is invalid")
            return
        }

        val func = event.param.getString("func")
        if (func == null) {
            context.sendParamError("func is null")
            return
        }
        // params is read for every func, but only "send" requires it.
        val params = event.param.getJSONArray("params")

        val socket = sockets[handler]

        val logMsg = StringBuilder()
        logMsg.append("func=").append(func).append(", handler=").append(handler)
        AppLogger.info(tag, "[handleSocket] $logMsg")

        // A func outside the five below matches no branch and sends no reply.
        socket?.let {
            when (func) {
                "onOpen" -> {
                    awaitOpen(it, context)
                }
                "onMessage" -> {
                    bindMessageListener(it, context)
                }
                "onClose" -> {
                    bindCloseListener(handler, it, context)
                }
                "send" -> {
                    if (params == null) {
                        context.sendParamError("params is null")
                        // let is inline, so this return exits handleSocket.
                        return
                    }
                    sendMessage(it, params, context)
                }
                "close" -> {
                    closeSocket(it, context)
                }
            }
        }
    }

    /**
     * 已连接时直接返回成功，否则在连接建立后再回调
     */
    private fun awaitOpen(socket: WebSocket, context: H5BridgeContext) {
        // Example: onOpen called after the connection is up replies at once; called earlier, it
        // replies when the open callback arrives.
        if (socket.isOpen()) {
            context.sendSuccess()
        } else {
            socket.onOpen(object : OpenListener {
                override fun onOpen(response: Response) {
                    AppLogger.info(tag, "[onOpen]")
                    context.sendSuccess()
                }
            })
        }
    }

    /**
     * Each text frame becomes its own callback carrying {"data": text}; binary frames are dropped.
     */
    private fun bindMessageListener(socket: WebSocket, context: H5BridgeContext) {
        socket.onMessage(object : MessageListener {
            override fun onBytes(bytes: ByteString) {
                // 不处理
            }

            override fun onText(text: String) {
                AppLogger.info(tag, "[onMessage]")
                val responseData = JSONObject()
                responseData["data"] = text
                context.sendSuccessWithCallback(responseData)
            }
        })
    }

    /**
     * Like the listener bound in connectSocket, this one removes the handle, so the page hears
     * about the close and the handle stops being valid.
     */
    private fun bindCloseListener(handler: String, socket: WebSocket, context: H5BridgeContext) {
        socket.onClose(object : CloseListener {
            override fun onClose(code: Int, reason: String) {
                AppLogger.info(tag, "[onClose] code=$code, reason=$reason")
                sockets.remove(handler)
                context.sendSuccess()
            }
        })
    }

    private fun sendMessage(socket: WebSocket, params: JSONArray, context: H5BridgeContext) {
        AppLogger.info(tag, "[send]")
        // Only params[0] is sent, as its toString text: params ["hi", "x"] sends "hi", and a JSON
        // object element is sent as its JSON text. An empty array is a parameter error.
        if (params.size > 0) {
            socket.send(params[0].toString())
            context.sendSuccess()
        } else {
            context.sendParamError("no params")
        }
    }

    private fun closeSocket(socket: WebSocket, context: H5BridgeContext) {
        AppLogger.info(tag, "[close]")
        // The reply is sent right after close() is called; the map entry goes only when a close or
        // failure listener fires.
        socket.close()
        context.sendSuccess()
    }

    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_CONNECT_SOCKET)
        filter.addAction(ACTION_HANDLE_SOCKET)
    }

    // The page is gone: its open sockets are closed, so they stop pinging.
    override fun onRelease() {
        // close() is called on each stored socket; the map itself is not cleared here.
        sockets.values.forEach { it.close() }
    }
}
