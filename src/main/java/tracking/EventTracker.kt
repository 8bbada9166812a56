package tracking

import com.quick.qt.analytics.QtTrackAgent

/**
 * The app's custom analytics events, handed to the analytics SDK.
 */
object EventTracker {
    fun track(eventId: String, params: Map<String, Any?>? = null) {
        QtTrackAgent.onEvent(eventId, params)
    }
}
