/*
 * Checks ClickThrottle.isRapidClick against Robolectric's controllable uptime clock.
 */
package com.jalvinex.ai.framework

import android.os.SystemClock
import app.ui.ClickThrottle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickThrottleTest {

    @Test
    fun aSecondClickWithinTheIntervalIsRapid() {
        // Moves uptime to exactly 10,000 ms whatever it started at, so the first call is not
        // rapid.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10_000 - SystemClock.uptimeMillis()))
        assertFalse(ClickThrottle.isRapidClick())
        // At 11,400 ms, 1,400 ms after the first call, the click counts as rapid.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_400))
        assertTrue(ClickThrottle.isRapidClick())
        // At 13,000 ms, 1,600 ms after the second call and 3,000 ms after the first, it is not
        // rapid.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_600))
        assertFalse(ClickThrottle.isRapidClick())
    }
}
