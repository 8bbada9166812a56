package com.jalvinex.ai.h5.plugin

import android.content.ClipboardManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Vibrator
import android.widget.TextView
import com.jalvinex.ai.commonui.R
import com.jalvinex.ai.h5.H5Activity
import com.jalvinex.ai.h5.call
import com.jalvinex.ai.h5.openPage
import com.jalvinex.ai.h5.startH5
import com.jalvinex.ai.utils.BuildInfo
import com.jalvinex.ai.utils.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class H5PluginsTest {

    private fun success(data: Map<String, Any?>? = null) =
        listOf(if (data == null) mapOf("success" to "true") else mapOf("success" to "true", "data" to data))

    @Test
    fun memoryStorageSetThenGet() {
        val page = openPage(startH5())
        assertEquals(success(), page.call("setMemoryStorage", "key" to "k", "value" to "v"))
        assertEquals(success(mapOf("value" to "v")), page.call("getMemoryStorage", "key" to "k"))
        assertEquals(listOf(mapOf("success" to "false", "code" to "14", "msg" to "no key or value")), page.call("setMemoryStorage", "key" to "k", "value" to null))
        assertEquals(listOf(mapOf("success" to "false", "code" to "14", "msg" to "no key")), page.call("getMemoryStorage"))
    }

    @Test
    fun vibrateAndClipboard() {
        val app = startH5()
        val page = openPage(app)
        assertEquals(success(), page.call("vibrate", "type" to "long"))
        assertEquals(400L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)

        assertEquals(success(), page.call("setClipboardData", "data" to "copied", "showToast" to "true"))
        assertEquals("copied", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text)
    }

    @Test
    fun toastLoadingAndTitle() {
        val app = startH5()
        val page = openPage(app)
        assertEquals(success(), page.call("showToast", "content" to "出错了", "type" to "error"))
        val toast = ShadowToast.getLatestToast().view!!
        assertEquals("出错了", toast.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(app.getColor(R.color.xa_toast_error), (toast.background as ColorDrawable).color)

        assertEquals(success(), page.call("showLoading", "title" to "加载中"))
        assertTrue(page.isDialogShowing())
        assertEquals(success(), page.call("hideLoading"))
        assertFalse(page.isDialogShowing())

        assertEquals(success(), page.call("setNavigationBarTitle", "title" to "新标题"))
        assertEquals("新标题", page.binding.titleBar.titleText())
    }

    @Test
    fun systemInfoGivesTheDeviceValues() {
        val page = openPage(startH5())
        val data = page.call("getSystemInfo").single().getJSONObject("data")
        val density = ScreenUtils.getDensity()
        assertEquals(Build.BRAND, data["brand"])
        assertEquals(Build.MODEL, data["model"])
        assertEquals(ScreenUtils.getScreenWidth() / density, data.getFloat("screenWidth"))
        assertEquals(BuildInfo.versionName, data["version"])
    }

    @Test
    fun navigateBackFinishesThePage() {
        val page = openPage(startH5())
        assertEquals(success(), page.call("navigateBack"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun openUrlOpensH5ActivityByItsRoute() {
        val app = startH5()
        val page = openPage(app)
        val target = "https://www.app.example/app-h5-prod/index.html?needLogin=false"
        assertEquals(success(), page.call("openURL", "url" to "xiaoxiang://web?url=" + android.net.Uri.encode(target)))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, started.component!!.className)
        assertEquals(target, started.getStringExtra("url"))
        assertEquals("false", page.call("openURL", "url" to "xiaoxiang://nowhere").single()["success"])
    }

    @Test
    fun keyboardHeightReachesThePage() {
        val page = openPage(startH5())
        val decor = page.window.decorView
        val replies = page.call("onKeyboardHeightChange")
        // A keyboard: the window reaches 600px below its visible frame; then it is gone again.
        decor.layout(0, 0, decor.width, decor.height + 600)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        decor.layout(0, 0, decor.width, decor.height - 600)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(listOf("${600 / ScreenUtils.getDensity()}", "0.0"), replies.map { it.getJSONObject("data")["height"] })
    }

    private fun com.jalvinex.ai.commonui.titlebar.XATitleBar.titleText(): String =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>().first().text.toString()
}
