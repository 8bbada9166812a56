/*
 * Shows a MessageDialog with title, message and two buttons over a plain AppCompatActivity, then
 * clicks confirm in one round and cancel in the next. Each click must reach its own listener and
 * dismiss the dialog, so heard ends as confirm then cancel.
 */
package com.jalvinex.ai.commonui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.MessageDialog
import com.jalvinex.ai.framework.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogTest {

    @Test
    fun confirmAndCancelReachTheirListenersAndDismiss() {
        startApp()
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        val heard = mutableListOf<String>()
        for (button in listOf(R.id.btn_ui_confirm, R.id.btn_ui_cancel)) {
            // A fresh dialog each round, since the previous one was dismissed.
            val dialog: BaseDialog = MessageDialog.Builder(activity)
                .setTitle("标题")
                .setMessage("内容")
                .setConfirmButton("确定") { heard += "confirm" }
                .setCancelButton("取消") { heard += "cancel" }
                .show()
            assertTrue(dialog.isShowing)
            // The message set on the builder must appear in the message view.
            assertEquals("内容", dialog.findViewById<android.widget.TextView>(R.id.tv_message_message)!!.text.toString())

            dialog.findViewById<android.view.View>(button)!!.performClick()
            // Dismissal is checked only after the main looper has run the work posted by the
            // click.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("confirm", "cancel"), heard)
    }
}
