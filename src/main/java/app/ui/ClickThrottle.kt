/*
 * Detects rapid clicks by keeping the last two click times in one history that all callers share.
 */
package app.ui

import android.os.SystemClock

object ClickThrottle {

    private val timestamps = LongArray(2)

    /**
     * 检查是否连击
     */
    fun isRapidClick(): Boolean {
        return checkRapidClick(1500)
    }

    /**
     * 检查是否连击
     *
     * @param time 最小的单次点击间隔时间，单位：毫秒
     */
    fun checkRapidClick(time: Int): Boolean {
        System.arraycopy(timestamps, 1, timestamps, 0, timestamps.size - 1)
        timestamps[timestamps.size - 1] = SystemClock.uptimeMillis()
        // Returns true when the previous call came within time ms. With time 1500, calls at 1000
        // and 2000 give 1000 ≥ 500, which is true.
        return timestamps[0] >= SystemClock.uptimeMillis() - time
    }

}
