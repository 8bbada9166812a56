/*
 * Drives AppActivity through StepsActivity, a subclass that records each template hook as it runs.
 * The tests check the hook order on create and the title bar listener, that a second wait dialog
 * leaves no first one showing after dismissDialog, and that ActivityTracker reports one foreground
 * when a screen opens after the last one was destroyed. startApp runs first in each test.
 */
package com.jalvinex.ai.framework

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.jalvinex.ai.commonui.titlebar.XATitleBar
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.utils.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * Records hook names in steps; the lazy title bar is made when createContentView first adds it
     * to the layout.
     */
    class StepsActivity : AppActivity() {
        val steps = mutableListOf<String>()
        val titleBar by lazy { XATitleBar(this) }

        override fun initParams() { steps += "params" }

        override fun createContentView(): View {
            steps += "content"
            return LinearLayout(this).apply { addView(titleBar) }
        }

        /**
         * Writes "view-early" when the content view or the title bar from ensureTitleBar is
         * missing, so the order assertion also proves the content was set before initView.
         */
        override fun initView() {
            // The content view is in place by now.
            steps += if (findViewById<View>(android.R.id.content) != null && ensureTitleBar() != null) "view" else "view-early"
        }

        override fun initData() { steps += "data" }

        override fun initObserver() { steps += "observer" }
    }

    @Test
    fun createRunsTheStepsInOrder() {
        startApp()
        // create() alone, without start or resume, is enough to run all five hooks.
        val activity = Robolectric.buildActivity(StepsActivity::class.java).create().get()

        assertEquals(listOf("params", "content", "view", "data", "observer"), activity.steps)
        // Expects the activity to have registered itself as the title bar's listener during
        // create.
        assertSame(activity, activity.titleBar.onTitleBarListener)
    }

    @Test
    fun aSecondWaitDialogTakesThePlaceOfTheFirstAndDismissClosesIt() {
        startApp()
        val activity = Robolectric.buildActivity(StepsActivity::class.java).setup().get()

        // Two calls in a row; the idle before and after dismissDialog runs any posted show or
        // dismiss work, so the final check sees no dialog left showing, including the first one.
        activity.showWaitDialog("加载中")
        activity.showWaitDialog("下载中")
        shadowOf(Looper.getMainLooper()).idle()
        activity.dismissDialog()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun comingBackAfterTheLastScreenClosedIsOneForeground() {
        startApp()
        // A new process: no screen is tracked or started yet.
        ReflectionHelpers.getStaticField<MutableList<Activity>>(ActivityTracker::class.java, "activities").clear()
        // Reset as well, so a started count left by earlier tests cannot hide the move to
        // foreground.
        ReflectionHelpers.setStaticField(ActivityTracker::class.java, "startedActivityCount", 0)
        val foregrounds = mutableListOf<Activity>()
        // Only onForeground is recorded; the other callbacks are ignored.
        val listener = object : ActivityTracker.ActivityStateListener {
            override fun onForeground(activity: Activity) { foregrounds += activity }
            override fun onBackground(activity: Activity) {}
            override fun onStarted(activity: Activity) {}
            override fun onDestroyed(activity: Activity) {}
        }
        ActivityTracker.addCallback(listener)
        try {
            // The first screen runs its whole lifecycle to destroy, so nothing is started when the
            // second one is set up.
            Robolectric.buildActivity(StepsActivity::class.java).setup().pause().stop().destroy()
            val again = Robolectric.buildActivity(StepsActivity::class.java).setup().get()

            // Counted by identity: exactly one foreground report for the new screen.
            assertEquals(1, foregrounds.count { it === again })
        } finally {
            // The tracker is static, so the listener is removed even on failure to keep it out of
            // other tests.
            ActivityTracker.removeCallback(listener)
        }
    }
}
