package websocket

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * A WebSocket over OkHttp's: connect opens it with the builder's client and request, and the
 * listeners (any number of each) hear its open, messages, close and failure on the main thread.
 * With reconnect on, a failed socket connects again.
 */
class WebSocket private constructor(
    private val client: OkHttpClient,
    private val request: Request,
    private val reconnect: Boolean,
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val openListeners = CopyOnWriteArrayList<OpenListener>()
    private val messageListeners = CopyOnWriteArrayList<MessageListener>()
    private val closeListeners = CopyOnWriteArrayList<CloseListener>()
    private val failureListeners = CopyOnWriteArrayList<FailureListener>()

    @Volatile
    private var socket: okhttp3.WebSocket? = null

    @Volatile
    private var open = false

    fun connect() {
        socket = client.newWebSocket(request, Events())
    }

    fun isOpen(): Boolean = open

    /** Queues the text; false once the socket is closing or gone. */
    fun send(text: String): Boolean = socket?.send(text) ?: false

    /** Starts the close handshake (normal closure); the close listeners hear its end. */
    fun close() {
        socket?.close(1000, null)
    }

    fun onOpen(listener: OpenListener) = openListeners.add(listener)

    fun onMessage(listener: MessageListener) = messageListeners.add(listener)

    fun onClose(listener: CloseListener) = closeListeners.add(listener)

    fun onFailure(listener: FailureListener) = failureListeners.add(listener)

    private inner class Events : WebSocketListener() {
        override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
            open = true
            mainHandler.post { openListeners.forEach { it.onOpen(response) } }
        }

        override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
            mainHandler.post { messageListeners.forEach { it.onText(text) } }
        }

        override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
            mainHandler.post { messageListeners.forEach { it.onBytes(bytes) } }
        }

        override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
            // Answers the peer's close, which ends the handshake.
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
            open = false
            mainHandler.post { closeListeners.forEach { it.onClose(code, reason) } }
        }

        override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
            open = false
            mainHandler.post {
                failureListeners.forEach { it.onFailure(t, response) }
                if (reconnect) connect()
            }
        }
    }

    class Builder {
        private var client: OkHttpClient? = null
        private var request: Request? = null
        private var reconnect = false

        fun client(client: OkHttpClient) = apply { this.client = client }

        fun request(request: Request) = apply { this.request = request }

        fun reconnect(reconnect: Boolean) = apply { this.reconnect = reconnect }

        fun build(): WebSocket =
            WebSocket(client ?: OkHttpClient(), requireNotNull(request) { "request is not set" }, reconnect)
    }
}
