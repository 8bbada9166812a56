/*
 * Drives the app's start under Robolectric through Launch, which opens the manifest's launcher
 * activity and presses buttons or links by their text. The tests follow the privacy consent flow:
 * the welcome dialog and its two links, agreeing, refusing then agreeing or giving up, a launch
 * with consent already stored, a link opening PureH5Activity, and a device with test-keys build
 * tags. Agreeing must store agreement_accepted_v1.0, run the startup tasks and open HomeActivity.
 * The tasks count as run when the platform agent holds this app and an MMKV write shows up in the
 * mmkv.default preferences.
 */
package com.jalvinex.ai

import android.graphics.Color
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.jalvinex.ai.h5.PureH5Activity
import com.jalvinex.ai.home.HomeActivity
import com.jalvinex.ai.utils.ActivityTracker
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The tests write this file to set up consent and read it to check what the app stored.
     */
    private val consent = app.getSharedPreferences("privacy_agreement", 0)

    /** Whether the tasks ran: the start waits for them at most its timeout, so a slow run is given time. */
    private fun tasksRan(wait: Boolean = true): Boolean {
        // With wait, up to 50 checks 100 ms apart, about five seconds; without it one check, used
        // to show the tasks have not run yet.
        repeat(if (wait) 50 else 1) {
            if (ranForThisApp()) return true
            Thread.sleep(100)
        }
        return false
    }

    /** AppInitializer gave this app to the platform and MMKVInitTask bound the store to it. */
    private fun ranForThisApp(): Boolean {
        // Identity comparison: the agent must hold this exact application object.
        if (LauncherApplicationAgent.getInstance().applicationContext !== app) return false
        // A probe written through the default MMKV store is read back from the mmkv.default
        // preferences; it matches only if the store was bound to this app.
        MMKV.defaultMMKV().encode("probe", "ran")
        return app.getSharedPreferences("mmkv.default", 0).getString("probe", null) == "ran"
    }

    /** The text of the dialog that has this title, after checking that it is the one showing. */
    private fun dialogText(title: String): Spanned {
        // single fails unless exactly one dialog shows over the top activity.
        val texts = Launch.dialogs().single().window!!.decorView.let { collect(it) }
        assertTrue(texts.any { it.text.toString() == title })
        // The body is the one spanned text holding the privacy-policy link; single fails on none
        // or several.
        return texts.map { it.text }.filterIsInstance<Spanned>().single { it.contains("《隐私政策》") }
    }

    private fun collect(view: android.view.View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Each link is clickable, drawn without underline and coloured, over exactly its first occurrence. */
    private fun assertLinks(text: Spanned) {
        for (link in listOf("《隐私政策》", "《用户协议》")) {
            val start = text.indexOf(link)
            // Spans are matched by start offset, so each link needs exactly one clickable and one
            // colour span beginning at its first occurrence.
            val click = text.getSpans(0, text.length, ClickableSpan::class.java).single { text.getSpanStart(it) == start }
            val colour = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single { text.getSpanStart(it) == start }
            assertEquals(start + link.length, text.getSpanEnd(click))
            assertEquals(start + link.length, text.getSpanEnd(colour))
            assertEquals(Color.parseColor("#2B2848"), colour.foregroundColor)
            // updateDrawState must turn underline off on a paint that starts with it on.
            assertFalse(TextPaint().apply { isUnderlineText = true }.also { click.updateDrawState(it) }.isUnderlineText)
        }
        // Exactly two clickable spans overall, so there is no link beyond the two checked.
        assertEquals(2, text.getSpans(0, text.length, ClickableSpan::class.java).size)
    }

    @Test
    fun firstLaunchAsksAndAgreeingStoresConsentRunsTheTasksAndOpensHome() {
        val privacy = Launch.launchApp()!!
        assertLinks(dialogText("欢迎使用星禾"))
        // Before consent the tasks must not have run, so one check without waiting is enough.
        assertFalse(tasksRan(wait = false))

        val home = Launch.press("同意")

        assertTrue(consent.getBoolean("agreement_accepted_v1.0", false))
        assertTrue(tasksRan())
        assertTrue(home is HomeActivity)
        // After agreeing, home receives isFirstLaunch true; the stored-consent test reads it with
        // default true, so there it must be present and false.
        assertTrue(home!!.intent.getBooleanExtra("isFirstLaunch", false))
        // Back from home leaves the app instead of returning to an empty consent screen.
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun refusingThenAgreeingOpensHomeWithNoConsentScreenBehind() {
        val privacy = Launch.launchApp()!!
        Launch.press("不同意")
        assertTrue(Launch.press("同意") is HomeActivity)
        assertTrue(consent.getBoolean("agreement_accepted_v1.0", false))
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun refusingThenGivingUpClosesWithoutConsentAndTheNextLaunchAsksAgain() {
        Launch.launchApp()
        Launch.press("不同意")
        val text = dialogText("温馨提示")
        assertLinks(text)
        assertEquals(6, text.indexOf("《隐私政策》"))

        // Giving up leaves no activity on top, so press returns null, and no consent is stored.
        assertNull(Launch.press("放弃使用"))
        assertFalse(consent.contains("agreement_accepted_v1.0"))
        // The second launch asks again, since nothing was stored.
        Launch.launchApp()
        dialogText("欢迎使用星禾")
    }

    @Test
    fun withConsentStoredTheAppRunsTheTasksAndGoesStraightHome() {
        consent.edit().putBoolean("agreement_accepted_v1.0", true).commit()
        // The next launch: a new process runs XAApplication again.
        app.unregisterActivityLifecycleCallbacks(ActivityTracker)
        // ActivityTracker was removed first, so running onCreate again registers it once rather
        // than twice.
        app.onCreate()
        assertTrue(tasksRan())

        val home = Launch.launchApp()

        assertTrue(home is HomeActivity)
        assertFalse(home!!.intent.getBooleanExtra("isFirstLaunch", true))
        // With consent stored, no dialog shows over home.
        assertTrue(Launch.dialogs().isEmpty())
    }

    @Test
    fun aLinkOpensItsPageInPureH5Activity() {
        Launch.launchApp()
        // Pressing the link text clicks its ClickableSpan rather than a button.
        val page = Launch.press("《隐私政策》")
        assertTrue(page is PureH5Activity)
        // The page title travels percent-encoded in the title query parameter, with
        // showTitleBar=true.
        assertEquals(
            "https://www.app-site.example/protocals/privacy-app.html?title=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&showTitleBar=true",
            page!!.intent.getStringExtra("url")
        )
    }

    @Test
    fun aCompromisedDeviceLosesTheAppDataAndIsWarned() {
        // test-keys build tags with consent stored make the launch delete the app's files and
        // preferences and show the warning.
        ShadowBuild.setTags("test-keys")
        consent.edit().putBoolean("agreement_accepted_v1.0", true).commit()
        val notes = File(app.filesDir, "notes.txt").apply { writeText("kept?") }

        Launch.launchApp()

        assertFalse(notes.exists())
        assertFalse(File(app.applicationInfo.dataDir, "shared_prefs/privacy_agreement.xml").exists())
        assertTrue(Launch.screen().contains("当前设备已被ROOT，存在安全风险，请更换其他设备"))
        // Exiting leaves no activity, so press returns null.
        assertNull(Launch.press("退出应用"))
    }
}
