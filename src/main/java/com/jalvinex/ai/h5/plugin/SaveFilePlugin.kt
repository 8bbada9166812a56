/*
 * Lets a web page save an image to the device gallery through the saveImage bridge action.
 * handleEvent first checks that the page's activity is alive, then saveImage validates the url
 * parameter and requires a ComponentActivity. Storage permission is requested next. Once it is
 * granted, the image is downloaded into the activity's cache directory under a timestamp name and
 * copied into the shared Pictures collection. Android 10 and later use MediaStore, and older
 * versions copy the file directly. Success, an exception message, a parameter error or a plain
 * error after denial is reported back to the page.
 */
package com.jalvinex.ai.h5.plugin

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import app.download.DownloadListener
import app.download.DownloadRequest
import app.bridge.sendError
import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.logging.AppLogger
import app.toast.ToastUtils
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jalvinex.ai.permission.PermissionRequestInterceptor
import com.jalvinex.ai.utils.ActivityTracker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveFilePlugin : H5SimplePlugin() {
    /**
     * The instance hash lets log lines from separate plugin instances be told apart.
     */
    val tag = "SaveFilePlugin_" + hashCode()

    companion object {
        const val ACTION_SAVE_IMAGE = "saveImage"

        // The extension is lowercased first, so photo.PNG and photo.png give the same type. An
        // unknown extension yields null.
        fun getMimeType(file: File): String? {
            val extension = file.extension
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        }

        // This is the Android 10+ path. It inserts a pending row into shared Pictures, streams the
        // file into it, clears the pending flag, then deletes the source file.
        fun saveImageToMediaStore(context: Context, imageFile: File) {
            val fileName = imageFile.name
            val mimeType = getMimeType(imageFile)

            val contentValues =  ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // While IS_PENDING is 1, other apps do not see the entry during the write.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val contentResolver = context.contentResolver
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (uri != null) {
                val outputStream = contentResolver.openOutputStream(uri)
                if (outputStream != null) {
                    outputStream.use { os ->
                        imageFile.inputStream().use { input ->
                            input.copyTo(os)
                        }
                    }
                }
                // The same ContentValues object is reused with only IS_PENDING=0, so the update
                // changes just that column.
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
                if (imageFile.exists()) {
                    imageFile.delete()
                }
            } else {
                // A null uri from insert becomes an IOException, which the download callback turns
                // into a failure reply.
                throw IOException("insert failed")
            }
        }

        //保存到相册
        fun saveImageToGallery(context: Context, imageFile: File) {
            // 获取文件名
            val fileName = imageFile.name

            // 获取公共图片目录
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            // 创建新文件
            val newFile = File(dir, fileName)
            // This is the pre-Android 10 path. It writes straight into the public Pictures
            // directory, relying on WRITE_EXTERNAL_STORAGE, and overwrites any file there with the
            // same name.
            val outputStream = FileOutputStream(newFile)
            try {
                imageFile.inputStream().use { input ->
                    outputStream.use { out -> input.copyTo(out) }
                }
                // insertImage answers null when it fails.
                MediaStore.Images.Media.insertImage(context.contentResolver, newFile.absolutePath, newFile.name, null)
                    ?: throw IOException("insertImage failed")
                // The source is deleted only after both the copy and the gallery registration
                // succeed.
                if (imageFile.exists()) {
                    imageFile.delete()
                }
            } catch (e: Exception) {
                AppLogger.warn("SaveFilePlugin", "[saveImageFileToGallery] exception=${e.message}", e)
                // The exception is rethrown after logging so the caller still sends a failure
                // reply to the page.
                throw e
            } finally {
                // This closes the stream even when the copy never ran. A second close after use
                // has no effect on a FileOutputStream.
                outputStream.close()
            }
        }

        /**
         * 保存图片到相册中
         * */
        fun saveImageFile(context: Context, imageFile: File) {
            // API level Q is Android 10. From there, shared storage is reached through MediaStore;
            // older versions copy the file directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImageToMediaStore(context, imageFile)
            } else {
                saveImageToGallery(context, imageFile)
            }
        }
    }

    /**
     * Registering the action routes saveImage events from the container to handleEvent.
     */
    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_SAVE_IMAGE)
    }

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // A page whose activity is gone gets an exception reply, and the event is reported as not
        // handled.
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(
                tag,
                "[handleEvent] activity isn't alive, action=" + event.action
            )
            context.sendException("page isn't alive")
            return false
        }
        AppLogger.info(
            tag,
            "[handleEvent] action=" + event.action
        )
        // Returning true marks saveImage as handled even though the reply is sent later from the
        // permission and download callbacks.
        when (event.action) {
            ACTION_SAVE_IMAGE -> {
                saveImage(event, context)
                return true
            }
        }
        return false
    }

    private fun saveImage(event: H5Event, context: H5BridgeContext) {
        AppLogger.info(
            tag,
            "[saveImage]"
        )
        // A missing key and a null or empty value get different parameter-error messages.
        if (!event.param.containsKey("url")) {
            context.sendParamError("no url")
            return
        }
        val url = event.param.getString("url")
        if (url.isNullOrEmpty()) {
            context.sendParamError("url mustn't be null value")
            return
        }
        // Only a ComponentActivity goes on to the permission request; any other activity gets an
        // exception reply.
        val activity = event.activity as? ComponentActivity
        if (activity == null) {
            context.sendException("current activity isn't ComponentActivity")
            return
        }
        // Three callbacks map outcomes to replies: success after saving, an exception carrying the
        // error text, or a plain error on denial.
        checkPermissionAndDownload(
            activity,
            url,
            { context.sendSuccess() },
            { error -> context.sendException(error) },
            {
                // Denial also shows a warning toast. Download and save failures only reply to the
                // page.
                context.sendError()
                ToastUtils.showWarning("图片保存到相册失败")
            }
        )
    }

    private fun checkPermissionAndDownload(
        activity: Activity,
        url: String,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit,
        onDenied: () -> Unit
    ) {
        // This requests WRITE_EXTERNAL_STORAGE, with the explanation text handed to
        // PermissionRequestInterceptor.
        XXPermissions.with(activity)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(PermissionRequestInterceptor("请授权相册权限以便下载图片"))
            .request(object : OnPermissionCallback {

                // The download starts whatever allGranted says, since only one permission is
                // requested. The timestamp pattern gives a 14-digit file name to the second.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    AppLogger.info(
                        tag,
                        "[checkPermissionAndRequest][onGranted] allGranted=" + allGranted
                    )

                    //下载图片
                    val time = SimpleDateFormat(
                        "yyyyMMddHHmmss",
                        Locale.getDefault()
                    ).format(Date())

                    // The image is fetched into private cache first. On success, the save helpers
                    // copy it to the gallery and delete the cache file.
                    val downloadRequest = DownloadRequest.Builder()
                        .url(url)
                        .setPath(activity.cacheDir.path + "/" + time + ".download") // 获取私有目录路径
                        .setContext(activity)
                        .setListener(object : DownloadListener {
                            override fun onProgress(progress: Int) {

                            }

                            override fun onSuccess(file: File) {
                                try {
                                    AppLogger.info(
                                        tag,
                                        "[checkPermissionAndRequest][onSucceed] path=" + file.absolutePath + ", name=" + file.name
                                    )
                                    // Any exception from saving, including the failed-insert
                                    // IOException, becomes a failure reply with the exception's
                                    // text.
                                    saveImageFile(activity, file)
                                    onSuccess.invoke()
                                } catch (e: Exception) {
                                    AppLogger.warn(
                                        tag,
                                        "[checkPermissionAndRequest][onSucceeded] exception=${e}", e
                                    )
                                    onFailure.invoke(e.toString())
                                }
                            }

                            // Download errors take the same failure reply as save errors.
                            override fun onFailure(exception: Exception) {
                                AppLogger.warn(
                                    tag,
                                    "[checkPermissionAndRequest][onFail] exception=${exception}", exception
                                )
                                onFailure.invoke(exception.toString())
                            }
                        })
                        .build()
                    downloadRequest.startDownload()
                }

                // Denial replies the same way whether or not the user chose not to be asked again;
                // only the log records doNotAskAgain.
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    AppLogger.warn(
                        tag,
                        "[checkPermissionAndRequest][onDenied] doNotAskAgain=" + doNotAskAgain
                    )
                    onDenied.invoke()
                }
            })
    }
}
