/*
 * Checks the app's toast helpers under Robolectric: each kind puts its text in the message
 * TextView of the toast's own view and paints that view's background with its kind's color, and
 * showNormal shows nothing in the production flavor. Each test first calls startApp, which applies
 * the build params and runs the UI init task; the flavor passed there decides what showNormal
 * does.
 */
package com.jalvinex.ai.commonui

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import app.toast.ToastUtils
import com.jalvinex.ai.framework.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {

    /**
     * Reads the text from the toast's custom view rather than from ShadowToast's text, so a toast
     * shown without that view fails here on the !!.
     */
    private fun shownText(): CharSequence =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text

    /**
     * The cast fails the test if the background is anything but a plain ColorDrawable.
     */
    private fun shownColor(): Int = (ShadowToast.getLatestToast().view!!.background as ColorDrawable).color

    @Test
    fun eachKindShowsItsTextInItsLayout() {
        val app = startApp()
        // Each show function is paired with its expected color resource; the index gives texts
        // "message 0" to "message 4", so each check sees the toast just shown and not an earlier
        // one.
        val kinds = listOf<Pair<(CharSequence) -> Unit, Int>>(
            ToastUtils::showDefault to R.color.xa_toast_normal,
            ToastUtils::showSuccess to R.color.xa_toast_success,
            ToastUtils::showError to R.color.xa_toast_error,
            ToastUtils::showWarning to R.color.xa_toast_warning,
            ToastUtils::showInfo to R.color.xa_toast_info,
        )
        kinds.forEachIndexed { i, (show, color) ->
            show("message $i")
            assertEquals("message $i", shownText().toString())
            // getColor resolves the resource to the same ARGB int the drawable holds.
            assertEquals(app.getColor(color), shownColor())
        }
    }

    @Test
    fun showNormalShowsNothingOnProduction() {
        startApp(flavor = "production")
        ToastUtils.showNormal("hidden")
        // Passes only because no toast was shown earlier in this test.
        assertNull(ShadowToast.getLatestToast())

        // Calling startApp again in the same test switches the flavor before the second call.
        startApp(flavor = "internal")
        ToastUtils.showNormal("shown")
        assertEquals("shown", shownText().toString())
    }
}
