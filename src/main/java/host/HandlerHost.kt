package host

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Posts work to the main thread under this host's token, so cancelCallbacks drops only the
 * host's own pending work.
 */
interface HandlerHost {

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean =
        HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis)

    fun cancelCallbacks() {
        HANDLER.removeCallbacksAndMessages(this)
    }

    companion object {
        val HANDLER = Handler(Looper.getMainLooper())
    }
}
