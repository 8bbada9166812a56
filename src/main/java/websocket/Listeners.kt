package websocket

import okhttp3.Response
import okio.ByteString

/** The socket is open; the response is the server's upgrade answer. */
interface OpenListener {
    fun onOpen(response: Response)
}

/** A message arrived, as text or binary. */
interface MessageListener {
    fun onText(text: String)

    fun onBytes(bytes: ByteString)
}

/** The close handshake ended with the peer's code and reason. */
interface CloseListener {
    fun onClose(code: Int, reason: String)
}

/** The socket failed: a connect error, a broken link or a refused upgrade (with its response). */
interface FailureListener {
    fun onFailure(t: Throwable, response: Response?)
}
