/*
 * Checks that the notification listener service turns a posted notification into a toast. The
 * service is created through Robolectric after the app starts and handed a StatusBarNotification
 * built by hand around a notification on the "chat" channel. The latest toast's message view is
 * then read back: the expected text joins the title and the content text after a fixed prefix.
 */
package com.jalvinex.ai.permission

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import android.widget.TextView
import com.jalvinex.ai.framework.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationMonitorServiceTest {

    @Suppress("DEPRECATION")
    @Test
    fun toastsAPostedNotification() {
        val app = startApp()
        val service = Robolectric.setupService(NotificationMonitorService::class.java)
        val notification = Notification.Builder(app, "chat")
            .setContentTitle("小明")
            .setContentText("明天见")
            .build()

        // This StatusBarNotification constructor is deprecated, which is why the test suppresses
        // DEPRECATION.
        service.onNotificationPosted(
            StatusBarNotification("com.example.chat", "com.example.chat", 1, null, 1000, 0, notification,
                Process.myUserHandle(), null, 0L),
        )

        val text = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text
        assertEquals("收到通知：小明，明天见", text.toString())
    }
}
