package com.jalvinex.ai.framework

import android.view.View
import android.widget.LinearLayout
import com.jalvinex.ai.commonui.titlebar.XATitleBar
import com.jalvinex.ai.framework.activity.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class StepsActivity : AppActivity() {
        val steps = mutableListOf<String>()
        val titleBar by lazy { XATitleBar(this) }

        override fun initParams() { steps += "params" }

        override fun createContentView(): View {
            steps += "content"
            return LinearLayout(this).apply { addView(titleBar) }
        }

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
        val activity = Robolectric.buildActivity(StepsActivity::class.java).create().get()

        assertEquals(listOf("params", "content", "view", "data", "observer"), activity.steps)
        assertSame(activity, activity.titleBar.onTitleBarListener)
    }
}
