/*
 * Exercises PermissionRequestInterceptor through an XXPermissions request for microphone and
 * camera on a plain AppCompatActivity. While the system request is pending, the interceptor's tip
 * popup shows the description it was built with. The test then answers the request by hand, camera
 * granted and microphone denied. It checks the split between the callback's two methods, the
 * denial toast and that the popup is dismissed.
 */
package com.jalvinex.ai.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jalvinex.ai.framework.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionRequestInterceptorTest {

    @Test
    fun showsDescriptionWhileAskingReportsTheGrantedPartAndToastsTheDenial() {
        startApp()
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        // The user can still be asked again, so the denial is not for good.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        val interceptor = PermissionRequestInterceptor("请授权设备麦克风，以便发送语音消息")
        val denied = mutableListOf<String>()
        val granted = mutableListOf<String>()

        XXPermissions.with(activity)
            .permission(Manifest.permission.RECORD_AUDIO)
            .permission(Manifest.permission.CAMERA)
            .interceptor(interceptor)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    granted += permissions
                }
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    denied += permissions
                }
            })
        // Advances the main looper clock by 300 ms instead of only running due tasks, so work
        // posted with a delay in that window runs before the request is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertTrue(interceptor.tipPopup.isShowing)
        assertEquals(
            "请授权设备麦克风，以便发送语音消息",
            interceptor.tipPopup.contentView.findViewById<TextView>(R.id.tv_permission_description_message)!!.text.toString(),
        )

        // The camera is allowed, the microphone is not.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Results follow requestedPermissions order: DENIED for RECORD_AUDIO, GRANTED for CAMERA.
        // The camera grant just above keeps the shadow's permission checks in line with this
        // answer.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED),
        )
        shadowOf(Looper.getMainLooper()).idle()

        // onGranted receives only the granted part, even though not everything was granted.
        assertEquals(listOf(Manifest.permission.CAMERA), granted)

        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), denied)
        // The toast names the microphone, the permission that was denied.
        assertEquals("授权失败，请正确授予麦克风权限", latestToastText())
        assertFalse(interceptor.tipPopup.isShowing)
    }

    /**
     * Throws a NullPointerException rather than returning null when no toast has been shown.
     */
    private fun latestToastText(): String =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
}
