/*
 * Receives a download's progress value, saved file or failing exception.
 */
package app.download

import java.io.File

interface DownloadListener {
    fun onProgress(progress: Int)
    fun onSuccess(file: File)
    fun onFailure(e: Exception)
}
