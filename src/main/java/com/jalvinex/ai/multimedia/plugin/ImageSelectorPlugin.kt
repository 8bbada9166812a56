/*
 * Handles the H5 bridge action "chooseImage". After checking that the page is alive and the count
 * is a positive integer, it requests image-read permission, routes to the image selector with that
 * count and waits for the ImagePickEvent the selector posts. Each picked file is then read on an
 * IO dispatcher, encoded as a base64 data URI and returned to the page as tempFiles with its size.
 * Denied permission, bad parameters and unreadable files are answered with error replies instead.
 */
package com.jalvinex.ai.multimedia.plugin

import app.bridge.sendAuthError
import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.logging.AppLogger
import app.toast.ToastUtils
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.permission.PermissionRequestInterceptor
import com.jalvinex.ai.utils.ActivityTracker
import com.chenenyu.router.Router
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import imagepick.ImagePickEvent

class ImageSelectorPlugin : H5SimplePlugin() {
    /**
     * The hash code keeps log lines of separate plugin instances apart.
     */
    private val logTag = "ImageSelectorPlugin_${this.hashCode()}"

    companion object {
        const val ACTION_CHOOSE_IMAGE = "chooseImage"
    }

    /**
     * Loads the whole file into memory; for "/a/b.PNG" the result starts with
     * "data:image/png;base64,". Read failures propagate to the caller, which turns them into an
     * exception reply.
     */
    private fun toDataUri(imagePath: String): String {
        val mimeType = getMimeType(imagePath)
        val bytes = Files.readAllBytes(Paths.get(imagePath))
        val base64 = Base64.getEncoder().encodeToString(bytes)
        return "data:$mimeType;base64,$base64"
    }

    /**
     * The extension is lowercased, and an unlisted one such as "heic" falls through to
     * "image/heic".
     */
    private fun getMimeType(filePath: String): String {
        return when (filePath.substringAfterLast('.').lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "bmp" -> "image/bmp"
            else -> "image/${filePath.substringAfterLast('.').lowercase()}"
        }
    }

    /**
     * Returns true only for chooseImage, telling the container the event was taken; a page that is
     * no longer alive gets an exception reply and false.
     */
    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(logTag, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }

        AppLogger.info(logTag, "[handleEvent] action=${event.action}")
        when (event.action) {
            ACTION_CHOOSE_IMAGE -> {
                handleChooseImage(event, context)
                return true
            }
        }
        return false
    }

    private fun handleChooseImage(event: H5Event, context: H5BridgeContext) {
        if (!event.param.containsKey("count")) {
            context.sendParamError("no count")
            return
        }

        // "3" gives 3, while "0", "-5" and "abc" all land in the catch, whose reply quotes the raw
        // value.
        val count = try {
            val value = event.param.getString("count").toInt()
            if (value <= 0) throw IllegalArgumentException("count should be greater than 0")
            value
        } catch (e: Exception) {
            context.sendParamError("count(${event.param.getString("count")}) is invalid")
            return
        }

        (event.activity as? AppActivity ?: return).let { activity ->
            if (activity.isFinishing) {
                // A closing activity can't host the selector, so the page is told at once.
                context.sendException("activity is finishing")
                return
            }

            // 请求相册权限
            XXPermissions.with(activity)
                .permission(Permission.READ_MEDIA_IMAGES)
                .interceptor(
                    PermissionRequestInterceptor(
                        "请授权相册权限以便上传图片"
                    )
                )
                .request(object : OnPermissionCallback {
                    // The selector is launched whether or not allGranted is true; that value is
                    // only logged.
                    override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                        AppLogger.info(logTag, "[handleChooseImage][onGranted] allGranted=$allGranted")
                        // The "count" extra is what the selector's param injector reads into
                        // maxCount.
                        Router.build("image_selector")
                            .with("count", count)
                            .go(activity)
                        // Reply to the page once the selector posts the picked images; the files
                        // are read off the main thread.
                        // The reply is sent only when the selector's event arrives and this
                        // activity is at least STARTED, which happens once the selector has
                        // finished. The observer ends with its first event, so a later pick
                        // answers only its own caller.
                        var observer: Job? = null
                        // The event key is the class name the selector posts under, and the
                        // handler runs on Dispatchers.IO because it reads files. The lambda
                        // cancels through the captured observer variable, which is set once
                        // observeEvent returns.
                        observer = AppScopeProvider.getViewModel(BaseViewModel::class.java).observeEvent(
                            activity,
                            ImagePickEvent::class.java.name,
                            Lifecycle.State.STARTED,
                            Dispatchers.IO,
                            false
                        ) { imagePickEvent: ImagePickEvent ->
                            observer?.cancel()
                            // Two images give an array of two objects, each with "data" and
                            // "size", the size sent as a decimal string.
                            val tempFiles = JSONArray()
                            for (item in imagePickEvent.images) {
                                val tempFile = JSONObject()
                                // An image that cannot be read ends the pick with an exception.
                                val dataUri = try {
                                    toDataUri(item.path)
                                } catch (e: Exception) {
                                    // One failed read discards the images already encoded and
                                    // sends only this exception.
                                    context.sendException(e.toString())
                                    return@observeEvent
                                }
                                tempFile["data"] = dataUri
                                tempFile["size"] = item.size.toString()
                                tempFiles.add(tempFile)
                            }
                            val params = JSONObject()
                            params["tempFiles"] = tempFiles
                            // A cancelled pick arrives with no images and is answered with an
                            // empty tempFiles array.
                            context.sendSuccess(params)
                        }
                    }

                    // The page gets an auth error and the user a warning toast.
                    override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                        AppLogger.warn(logTag, "[handleChooseImage][onDenied] doNotAskAgain=$doNotAskAgain")
                        context.sendAuthError()
                        ToastUtils.showWarning("授权相册权限失败，无法上传图片")
                    }
                })
        }
    }

    override fun onPrepare(filter: H5EventFilter) {
        // Registers chooseImage so the container delivers it to handleEvent.
        filter.addAction(ACTION_CHOOSE_IMAGE)
    }
}
