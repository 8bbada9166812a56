/*
 * Lets an H5 page drive native UI: toasts, a loading dialog, the title bar, its title text and the
 * status bar font colour. onPrepare registers six action names, and handleEvent first rejects
 * calls from a dead activity, then dispatches each action to one handler. Handlers for the dialog
 * and title bar act only when the page's activity is an AppActivity and otherwise do nothing, yet
 * they still reply success. Parameter errors come only from showToast, when content is missing,
 * and from setNavigationBarColor.
 */
package com.jalvinex.ai.h5.plugin

import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.logging.AppLogger
import app.toast.ToastUtils
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.gyf.immersionbar.ImmersionBar
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.utils.ActivityTracker

class UiSettingsPlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_SHOW_TOAST = "showToast"
        const val ACTION_SHOW_LOADING = "showLoading"
        const val ACTION_HIDE_LOADING = "hideLoading"
        const val ACTION_SHOW_TITLE_BAR = "showTitleBar"
        const val ACTION_SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle"
        const val ACTION_SET_NAVIGATION_BAR_COLOR = "setNavigationBarColor"
    }

    private val TAG = "UiSettingsPlugin_${hashCode()}"

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // A dead page receives an exception and false, and no handler runs.
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(TAG, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }

        AppLogger.info(TAG, "[handleEvent] action=${event.action}")

        var isRecognized = true
        when (event.action) {
            ACTION_SHOW_TOAST -> {
                showToast(event, context)
            }

            ACTION_SHOW_LOADING -> {
                showLoading(event, context)
            }

            ACTION_HIDE_LOADING -> {
                hideLoading(event, context)
            }

            ACTION_SHOW_TITLE_BAR -> {
                showTitleBar(event, context)
            }

            ACTION_SET_NAVIGATION_BAR_TITLE -> {
                setNavigationBarTitle(event, context)
            }

            ACTION_SET_NAVIGATION_BAR_COLOR -> {
                setNavigationBarColor(event, context)
            }

            else -> {
                isRecognized = false
            }
        }

        // False means the action is not one of the six this plugin handles.
        return isRecognized
    }

    private fun showToast(
        event: H5Event,
        context: H5BridgeContext
    ) {
        // A content key is required; without it the call ends with a parameter error before any
        // toast is shown.
        val content = if (event.param.containsKey("content")) {
            event.param.getString("content")
        } else {
            context.sendParamError("no content")
            return
        }
        // type picks the toast style and defaults to normal; a type outside the five listed below
        // shows no toast but still replies success.
        val type = if (event.param.containsKey("type")) {
            event.param.getString("type")
        } else {
            "normal"
        }

        when (type) {
            "success" -> ToastUtils.showSuccess(content)
            "normal" -> ToastUtils.showDefault(content)
            "info" -> ToastUtils.showInfo(content)
            "error" -> ToastUtils.showError(content)
            "warning" -> ToastUtils.showWarning(content)
        }

        context.sendSuccess()
    }

    private fun showLoading(
        event: H5Event,
        context: H5BridgeContext
    ) {
        val activity = event.activity
        if (activity is AppActivity) {
            // A missing title passes null to showWaitDialog.
            activity.showWaitDialog(if (event.param.containsKey("title")) {
                event.param.getString("title")
            } else {
                null
            })
        }
        context.sendSuccess()
    }

    private fun hideLoading(
        event: H5Event,
        context: H5BridgeContext
    ) {
        val activity = event.activity
        if (activity is AppActivity) {
            activity.dismissDialog()
        }
        context.sendSuccess()
    }

    private fun showTitleBar(
        event: H5Event,
        context: H5BridgeContext
    ) {
        val activity = event.activity
        if (activity is AppActivity) {
            // This action only ever makes the bar visible; it has no parameter to hide it.
            activity.setTitleBarVisible(true)
        }
        context.sendSuccess()
    }

    private fun setNavigationBarTitle(
        event: H5Event,
        context: H5BridgeContext
    ) {
        val activity = event.activity
        if (activity is AppActivity) {
            // A missing title sets the text to an empty string rather than leaving the current
            // title in place.
            activity.setTitleText(if (event.param.containsKey("title")) {
                event.param.getString("title")
            } else {
                ""
            })
        }
        context.sendSuccess()
    }

    private fun setNavigationBarColor(
        event: H5Event,
        context: H5BridgeContext
    ) {
        if (event.param.containsKey("frontColor")) {
            val frontColor = event.param.getString("frontColor")

            // black turns dark status bar font on and white turns it off, both through
            // ImmersionBar; a null activity skips the change but still replies success. Any other
            // value is a parameter error that names it.
            when (frontColor) {
                "black" -> {
                    val activity = event.activity
                    if (activity != null) {
                        ImmersionBar.with(activity).statusBarDarkFont(true).init()
                    }
                    context.sendSuccess()
                }

                "white" -> {
                    val activity = event.activity
                    if (activity != null) {
                        ImmersionBar.with(activity).statusBarDarkFont(false).init()
                    }
                    context.sendSuccess()
                }

                else -> {
                    context.sendParamError("frontColor(${frontColor}) is not support")
                }
            }

            return
        }

        // Reached only when the frontColor key is absent.
        context.sendParamError("no frontColor")
    }

    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(ACTION_SHOW_TOAST)
        filter.addAction(ACTION_SHOW_LOADING)
        filter.addAction(ACTION_HIDE_LOADING)
        filter.addAction(ACTION_SHOW_TITLE_BAR)
        filter.addAction(ACTION_SET_NAVIGATION_BAR_TITLE)
        filter.addAction(ACTION_SET_NAVIGATION_BAR_COLOR)
    }
}
