/*
 * Serves two page actions for microphone capture. getRecorderManager asks for the RECORD_AUDIO
 * permission, creates an AudioRecordHelper at 14400 Hz and returns a random UUID handle, and
 * handleRecord uses that handle to start or stop it. The helpers map, keyed by the handle string,
 * is the state shared by these paths. A new getRecorderManager, a stop or onRelease stops helpers
 * before removing them. While recording, each buffer read reaches the page through
 * RecordDataCallback as a repeated success callback.
 */
package com.jalvinex.ai.chat.plugin

import android.Manifest
import androidx.activity.ComponentActivity
import app.bridge.sendError
import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.bridge.sendSuccessWithCallback
import app.logging.AppLogger
import app.toast.ToastUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jalvinex.ai.permission.PermissionRequestInterceptor
import com.jalvinex.ai.utils.ActivityTracker
import java.util.UUID

/**
 * 录音插件，处理前端的 getRecorderManager 与 handleRecord 调用
 */
class RecordAudioPlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_GET_RECORDER_MANAGER = "getRecorderManager"
        const val ACTION_HANDLE_RECORD = "handleRecord"
    }

    private val tag = "RecordAudioPlugin_${hashCode()}"

    /**
     * Holds only helpers whose createAudioRecord returned true, so calling stopRecord on any of
     * them never meets an unset record.
     */
    private val helpers = mutableMapOf<String, AudioRecordHelper>()

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // A page that ActivityTracker does not report as alive gets an exception reply, and false
        // is returned for every action.
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(tag, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }

        AppLogger.info(tag, "[handleEvent] action=${event.action}")
        // The return inside each branch leaves handleEvent with true; any other action yields
        // false.
        return when (event.action) {
            ACTION_GET_RECORDER_MANAGER -> {
                openRecorder(event, context)
                return true
            }

            ACTION_HANDLE_RECORD -> {
                handleRecord(event, context)
                return true
            }

            else -> false
        }
    }

    // 获取新的录音句柄前清空已有的句柄
    private fun openRecorder(event: H5Event, context: H5BridgeContext) {
        // Only handles from the latest getRecorderManager call stay valid. Older ones are stopped,
        // released and dropped before permission is asked.
        helpers.values.forEach { it.stopRecord() }
        helpers.clear()

        // Without an activity there is no one to ask for permission, so the call ends once the old
        // helpers are cleared.
        val activity = event.activity ?: return
        XXPermissions.with(activity)
            .permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(PermissionRequestInterceptor("请授权设备麦克风，以便发送语音消息"))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    AppLogger.info(tag, "[getRecorder][onGranted] allGranted=$allGranted")
                    // createAudioRecord checks the permission again; if it returns false, the page
                    // gets an error and no helper is stored.
                    val helper = AudioRecordHelper(14400)
                    if (!helper.createAudioRecord(activity)) {
                        context.sendError()
                        return
                    }
                    // The helper is stored under the UUID's string form, which is what
                    // handleRecord later looks up from the page's handler param.
                    val key = UUID.randomUUID()
                    helpers[key.toString()] = helper

                    val responseData = JSONObject()
                    responseData["handler"] = key
                    context.sendSuccess(responseData)
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    AppLogger.warn(tag, "[getRecorder][onDenied] doNotAskAgain=$doNotAskAgain")
                    // Any denial, with or without do-not-ask-again, gives the page an error and
                    // shows a warning toast.
                    context.sendError()
                    ToastUtils.showWarning("设备麦克风授权失败")
                }
            })
    }

    private fun handleRecord(event: H5Event, context: H5BridgeContext) {
        // Both keys must be present. A handler whose value reads as null then fails the
        // containsKey check and gets "handler(null) is invalid".
        if (!event.param.containsKey("handler") || !event.param.containsKey("func")) {
            context.sendParamError("no handler")
            return
        }

        val handler = event.param.getString("handler")
        if (!helpers.containsKey(handler)) {
            context.sendParamError("handler($handler) is invalid")
            return
        }
        val helper = helpers[handler] ?: run {
            context.sendParamError("the instance to the handler($handler) is not found.")
            return
        }
        val func = event.param.getString("func")
        // Any func other than "start" or "stop" is a parameter error.
        if (func == "start") {
            startRecord(event, context, helper)
        } else if (func == "stop") {
            stopRecord(context, handler, helper)
        } else {
            context.sendParamError("unsupported func($func)")
        }
    }

    private fun startRecord(event: H5Event, context: H5BridgeContext, helper: AudioRecordHelper) {
        AppLogger.info(tag, "[startRecord]")
        // lifecycleScope needs a ComponentActivity; for any other activity the call returns with
        // no reply.
        val activity = event.activity as? ComponentActivity ?: return
        // Permission is checked again at start, so a permission revoked since getRecorderManager
        // yields an error here.
        if (!XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO)) {
            context.sendError()
            return
        }
        // A start on a helper that is already recording is ignored by the helper itself.
        helper.startRecord(activity, RecordDataCallback(context))
    }

    private fun stopRecord(context: H5BridgeContext, handler: String, helper: AudioRecordHelper) {
        AppLogger.info(tag, "[stopRecord]")
        helper.stopRecord()
        // Once the handle is dropped, a later start or stop with it is a parameter error, and the
        // page must call getRecorderManager again.
        helpers.remove(handler)
        context.sendSuccess()
    }

    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_GET_RECORDER_MANAGER)
        filter.addAction(ACTION_HANDLE_RECORD)
    }

    // The page is gone: its recorders are stopped and released.
    override fun onRelease() {
        helpers.values.forEach { it.stopRecord() }
        helpers.clear()
    }

    /**
     * The copy is needed because the helper reuses one buffer for every read. Example: with a
     * 4096-byte buffer, a read returning 1024 sends 1024 bytes, and a read returning -3 sends an
     * empty array.
     */
    class RecordDataCallback(private val context: H5BridgeContext) : AudioRecordHelper.AudioDataListener {
        override fun onAudioData(audioData: ByteArray, size: Int) {
            val responseData = JSONObject()
            // Only the bytes that this read filled; a negative error code sends none.
            responseData["receivedData"] = JSON.toJSON(audioData.copyOf(maxOf(size, 0)))
            context.sendSuccessWithCallback(responseData)
        }
    }
}
