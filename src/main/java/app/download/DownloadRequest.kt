/*
 * Downloads one URL to a file with OkHttp and reports the outcome to a DownloadListener on the
 * main thread. Builder checks that url, path and activity are set and copies them into a new
 * request. startDownload then creates a fresh client and enqueues an asynchronous call. The
 * response callback picks a file extension from the Content-Type header, or from sniffed bytes
 * when the header is missing, writes the body to disk and posts onSuccess. Failures go through
 * onDownloadFailed, and once the weakly held activity is gone or finishing, nothing is posted and
 * the call is cancelled.
 */
package app.download

import android.app.Activity
import app.logging.AppLogger
import com.jalvinex.ai.utils.FilePathUtils
import com.jalvinex.ai.utils.ThreadUtils
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadRequest {
    /**
     * Both are set in startDownload; call is kept so that cancelCall can abort the request in
     * flight.
     */
    private var client: OkHttpClient? = null
    private var call: Call? = null

    private lateinit var url: String
    private lateinit var path: String
    /**
     * Weak, so a pending download does not keep the activity alive; runOnMain checks it before
     * each callback.
     */
    private lateinit var context: WeakReference<Activity>
    private var listener: DownloadListener? = null

    companion object {
        private const val TAG = "DownloadRequest"
        /**
         * Maps an exact MIME type to an extension without a dot, and maps null or any unlisted
         * type to empty, which handleResponse rejects. For example "image/jpeg" gives "jpg", while
         * "image/jpeg; charset=binary" gives empty because parameters are not stripped.
         */
        private fun extensionOf(mimeType: String?): String {
            when (mimeType) {
                "image/png" -> return "png"
                "image/jpeg" -> return "jpg"
                "image/bmp" -> return "bmp"
                "image/webp" -> return "webp"
                "image/gif" -> return "gif"

                "application/pdf" -> return "pdf"
                "application/msword" -> return "doc"
                "application/vnd.ms-excel" -> return "xls"
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> return "docx"
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> return "xlsx"
                "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> return "pptx"
                "application/vnd.ms-powerpoint" -> return "ppt"

                "audio/mpeg" -> return "mp3"
                "audio/wav" -> return "wav"

                "video/mp4" -> return "mp4"
                "video/x-msvideo" -> return "avi"
                "video/x-matroska" -> return "mkv"
                else -> return ""
            }
        }
    }

    /**
     * Connection failures are not retried, and connect, write and read each time out after 10
     * seconds, which ends the download as a failure.
     */
    private fun createClient(): OkHttpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .connectTimeout(10L, TimeUnit.SECONDS)
        .writeTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(10L, TimeUnit.SECONDS)
        .build()

    private fun createRequest(): Request = Request.Builder()
        .url(url)
        .addHeader("Accept-Encoding", "gzip,deflate")
        .build()

    /**
     * Returns at once, and the result arrives later through the listener. Synchronous errors while
     * building the client or request, such as a malformed URL, are caught below and reported the
     * same way.
     */
    fun startDownload() {
        AppLogger.info(TAG, "[download] begin download, url=$url, path=$path")
        try {
            client = createClient()
            client?.let { nonNullClient ->
                call = nonNullClient.newCall(createRequest())
                call?.let { nonNullCall ->
                    nonNullCall.enqueue(object : Callback {
                        // Network errors, including cancellation by cancelCall, arrive here on an
                        // OkHttp worker thread.
                        override fun onFailure(call: Call, e: IOException) {
                            onDownloadFailed(e)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            if (response.isSuccessful) {
                                AppLogger.info(TAG, "[onResponse] response is successful")
                                try {
                                    // Runs on the OkHttp thread, so the disk write stays off the
                                    // main thread. Any exception it throws, including an
                                    // unsupported type, becomes a failure callback.
                                    handleResponse(response)
                                } catch (e: Exception) {
                                    onDownloadFailed(e)
                                }
                            } else {
                                AppLogger.warn(TAG, "[onResponse] response isn't successful.")
                                // A non-2xx response reports failure without reading the body,
                                // which is closed to free its connection.
                                response.close()
                                onDownloadFailed(IOException("Unexpected code $response"))
                            }
                        }

                    })
                }
            }
        } catch (e: Exception) {
            AppLogger.warn(TAG, "[download]", e)
            onDownloadFailed(e)
        }
    }

    /**
     * Order matters: the type must be known before the file name is chosen, and the file is fully
     * written before onSuccess is posted.
     */
    private fun handleResponse(response: Response) {
        val responseBody = response.body ?: throw IOException("Failed to download image: Response body is null")
        // Buffered, so that sniffing the type can mark and reset the stream.
        responseBody.byteStream().buffered().use { inputStream ->
            val contentType = response.header("Content-Type")
            // A header that is present is used even when unlisted; only a missing or empty header
            // falls back to sniffing, which can return null and then ends as unsupported.
            val mimeType = if (contentType.isNullOrEmpty()) URLConnection.guessContentTypeFromStream(inputStream) else contentType
            val fileExtension = extensionOf(mimeType)
            if (fileExtension.isNotEmpty()) {
                val file: File
                // A ".download" placeholder path gets the extension derived from the MIME type
                if (FilePathUtils.getExtension(path) == "download") {
                    val dirPath = FilePathUtils.getDirPath(path)
                    // For example, a .download path with type application/pdf is saved with
                    // extension pdf instead.
                    val filePath = dirPath + FilePathUtils.getFileNameWithoutExtension(path) + "." + fileExtension
                    file = File(filePath)
                } else {
                    // Any other path is kept as given, even if its extension differs from the MIME
                    // type.
                    file = File(path)
                }
                AppLogger.info(TAG, "[handleResponse] contentType=$contentType, mimeType=$mimeType, fileExtension=$fileExtension, path=${file.path}")
                file.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
                runOnMain {
                    listener?.onSuccess(file)
                }
            } else {
                throw IOException("Unsupported content type=$mimeType")
            }
        }
    }

    /**
     * Every failure path ends here; the method logs only the message, then posts onFailure through
     * runOnMain.
     */
    private fun onDownloadFailed(e: Exception) {
        AppLogger.warn(TAG, "[onDownloadFailed]${e.message}")
        runOnMain {
            listener?.onFailure(e)
        }
    }

    // Posts to the main thread unless the activity is gone or finishing, in which case the call is cancelled
    private fun runOnMain(runnable: Runnable) {
        // When the activity has been collected or is finishing, the runnable is dropped, so the
        // listener gets neither onSuccess nor onFailure.
        if (context.get() == null) {
            cancelCall()
            return
        }
        context.get()?.let { context ->
            if (context.isFinishing) {
                cancelCall()
            } else {
                ThreadUtils.getMainHandler().post(runnable)
            }
        } ?: run {
            AppLogger.info(TAG, "[runOnMain] context isn't Activity")
            ThreadUtils.getMainHandler().post(runnable)
        }
    }

    /**
     * Does nothing before startDownload has created a call.
     */
    private fun cancelCall() {
        call?.cancel()
    }

    /**
     * url, path and activity are required, and listener is optional.
     */
    class Builder {
        // Not lateinit: "this::url" would be ambiguous with the url() builder call.
        private var url: String = ""
        private lateinit var path: String
        private lateinit var context: WeakReference<Activity>
        private var listener: DownloadListener? = null

        /**
         * Stores the value through setUrl; the empty default is what build tests for.
         */
        fun url(url: String) = apply { this.setUrl(url) }

        fun setContext(context: Activity) = apply { this.context = WeakReference(context) }

        fun setPath(path: String) = apply { this.path = path }

        fun setListener(listener: DownloadListener) = apply { this.listener = listener }

        /**
         * Throws IllegalArgumentException for an empty url, an unset or empty path, or an unset
         * activity, checked in that order. Each call returns a new request sharing the same
         * WeakReference.
         */
        fun build(): DownloadRequest {
            if (getUrl().isEmpty()) {
                throw IllegalArgumentException("url haven't been set value")
            }
            if (!this::path.isInitialized || path.isEmpty()) {
                throw IllegalArgumentException("path or folder haven't been set value")
            }
            if (!this::context.isInitialized) {
                throw IllegalArgumentException("activity haven't been set value")
            }

            val request = DownloadRequest()
            request.url = getUrl()
            request.path = path
            request.context = context
            request.listener = listener
            return request
        }

        fun getUrl(): String {
            return url
        }

        fun setUrl(url: String) {
            this.url = url
        }

    }

}
