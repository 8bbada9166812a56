/*
 * Drives the upgrade flow from the home screen. A version check file in a temporary folder points
 * at an UpgradeServer serving a 3 MB package from that folder, and the needed permissions are
 * granted. After openHome the update dialog shows; confirming downloads the package into
 * filesDir/upgrade and starts the package installer on a FileProvider content URI. In the forced
 * case the dialog keeps no cancel button and a wait dialog covers the download; a later check
 * finds the package on disk and offers to install it directly.
 */
package com.jalvinex.ai.upgrade

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.jalvinex.ai.home.R
import com.jalvinex.ai.home.idle
import com.jalvinex.ai.home.latestToastText
import com.jalvinex.ai.home.openHome
import com.jalvinex.ai.home.startHome
import com.jalvinex.ai.utils.ServiceLoaderUtils
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import upgrade.UpgradeService
import upgradeserver.UpgradeServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    @get:Rule
    val folder = TemporaryFolder()
    private var server: UpgradeServer? = null

    @After
    fun stopServer() {
        server?.close()
        System.clearProperty(MPUpgrade.CHECK_SOURCE)
    }

    /** The version check answers 1.1.0, whose 3 MB package the upgrade server holds; the user has granted the permissions. */
    private fun offerNewVersion(app: Application, force: Boolean) {
        // 3 * 1024 * 1024 = 3145728 bytes of a repeating byte pattern. The dialog shows this as
        // 3MB, and installerOpened checks the downloaded copy has the same length.
        val apk = folder.newFile("app-1.1.0.apk").apply { writeBytes(ByteArray(3 * 1024 * 1024) { it.toByte() }) }
        // Started on port 0; the port it reports is what the downloadURL below uses.
        val server = UpgradeServer(folder.root, 0).also { server = it }
        val check = folder.newFile("check.json")
        // fileSize is taken from the file's real length so the check agrees with what the server
        // sends.
        check.writeText(
            """{"newestVersion":"1.1.0","guideMemo":"修复若干问题","fileSize":${apk.length()},""" +
                """"downloadURL":"http://127.0.0.1:${server.port}/app-1.1.0.apk","forceUpgrade":$force}""",
        )
        // Points MPUpgrade's version check at the local JSON file instead of a remote source.
        System.setProperty(MPUpgrade.CHECK_SOURCE, check.path)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS)
        // Without the install permission the installer intent would not be the next started
        // activity.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // A new process: FileProvider has not yet cached the paths of an earlier test's files folder.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /**
     * Up to 200 rounds of idle, check, then a 25 ms sleep, about 5 s plus idle time, returning the
     * first non-null value. The real sleeps let work on other threads progress between looper
     * runs.
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(200) {
            idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Application.installerOpened(): Intent {
        // nextStartedActivity consumes the intent and stays null until the installer is started.
        val installer = waitFor { shadowOf(this).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The URI maps the download's path under filesDir through the app's FileProvider
        // authority.
        assertEquals(Uri.parse("content://com.jalvinex.ai.fileprovider/upgrade/1.1.0.apk"), installer.data)
        assertEquals(3L * 1024 * 1024, File(filesDir, "upgrade/1.1.0.apk").length())
        return installer
    }

    @Test
    fun anUpdateShowsItsDialogAndConfirmDownloadsThenInstalls() {
        val app = startHome()
        offerNewVersion(app, force = false)
        openHome(app)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("版本更新", dialog.text(R.id.tv_ui_title))
        // The message joins the check's guideMemo with a size line computed from fileSize.
        assertEquals("修复若干问题\n更新包大小：\t3MB", dialog.text(R.id.tv_message_message))
        assertEquals("稍后再说", dialog.text(R.id.btn_ui_cancel))

        dialog.findViewById<View>(R.id.btn_ui_confirm)!!.performClick()
        idle()
        // A normal update closes its dialog on confirm and downloads in the background, announced
        // by a toast.
        assertFalse(dialog.isShowing)
        assertEquals("开始下载更新包，在状态栏中查看下载进度", latestToastText())
        app.installerOpened()
    }

    @Test
    fun aForcedUpdateHasNoCancelAndDownloadsBehindTheWaitDialog() {
        val app = startHome()
        offerNewVersion(app, force = true)
        val home = openHome(app).get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_ui_cancel)!!.visibility)

        dialog.findViewById<View>(R.id.btn_ui_confirm)!!.performClick()
        idle()
        // A forced update keeps its dialog open after confirm.
        assertTrue(dialog.isShowing)
        waitFor { latestToastText().takeIf { it == "下载成功" } }
        val wait = ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.tv_wait_message) != null }
        assertEquals("下载中", wait.text(R.id.tv_wait_message))
        assertFalse(home.isDialogShowing())

        // Checked again a second later, with the package on disk: it is installed at once.
        Thread.sleep(1_100)
        // Checked again more than a second later with the finished package on disk, the service
        // shows an install dialog instead of downloading again.
        ServiceLoaderUtils.loadService(UpgradeService::class.java).checkUpgrade(home)
        val installed = ShadowDialog.getLatestDialog()
        assertEquals("检测到更新", installed.text(R.id.tv_ui_title))
        assertEquals("直接安装", installed.text(R.id.btn_ui_confirm))
        installed.findViewById<View>(R.id.btn_ui_confirm)!!.performClick()
        app.installerOpened()
    }
}
