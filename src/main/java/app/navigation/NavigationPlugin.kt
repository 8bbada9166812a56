/*
 * Serves the two H5 bridge actions that onPrepare registers. handleEvent first checks that the
 * page's activity is still alive, then dispatches on the action. It reports the outcome through
 * the bridge context as success, a parameter error or an exception. Returning false leaves an
 * event unhandled by this plugin.
 */
package app.navigation

import android.app.Activity
import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import app.logging.AppLogger
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.chenenyu.router.RouteResponse
import com.chenenyu.router.Router
import com.jalvinex.ai.utils.ActivityTracker

/**
 * navigateBack closes the page's activity; openURL opens the url's route through the router.
 */
class NavigationPlugin : H5SimplePlugin() {

    companion object {
        const val ACTION_NAVIGATE_BACK = "navigateBack"
        const val ACTION_OPEN_URL = "openURL"
    }

    /**
     * The instance hash keeps log lines from separate plugin instances apart.
     */
    private val TAG = "NavigationPlugin_${hashCode()}"

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        val activity = event.activity
        if (!ActivityTracker.isAlive(activity)) {
            AppLogger.info(TAG, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            // A dead page gets an exception reply and the event is reported as not handled.
            return false
        }
        AppLogger.info(TAG, "[handleEvent] action=${event.action}")

        when (event.action) {
            ACTION_NAVIGATE_BACK -> {
                activity.finish()
                context.sendSuccess()
            }

            ACTION_OPEN_URL -> openUrl(activity, event, context)

            else -> return false
        }
        // Reached only for the two registered actions, after a reply has been sent.
        return true
    }

    private fun openUrl(activity: Activity, event: H5Event, context: H5BridgeContext) {
        val url = event.param.getString("url")
        // A null or empty url gets a parameter error and routes nothing.
        if (url.isNullOrEmpty()) {
            context.sendParamError("no url")
            return
        }
        // An intercepted route (login first) still counts as opened: the interceptor goes on with it.
        val status = Router.build(url).go(activity).status
        AppLogger.info(TAG, "[openUrl] status=$status, url=$url")
        // Only NOT_FOUND and FAILED are reported as failures; every other status counts as
        // success.
        when (status) {
            RouteResponse.Status.NOT_FOUND, RouteResponse.Status.FAILED -> context.sendException("cannot open $url")
            else -> context.sendSuccess()
        }
    }

    override fun onPrepare(filter: H5EventFilter) {
        // handleEvent is offered only the actions added to this filter.
        filter.addAction(ACTION_NAVIGATE_BACK)
        filter.addAction(ACTION_OPEN_URL)
    }
}
