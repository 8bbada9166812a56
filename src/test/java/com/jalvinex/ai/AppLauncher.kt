package com.jalvinex.ai

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.chenenyu.router.Router
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import syncserver.SyncServer
import upgradeserver.UpgradeServer
import java.io.File
import java.io.IOException

/**
 * Starts the app as a person would, under Robolectric: XAApplication from the manifest, the
 * stand-in backend and sync server, then the manifest's launcher activity; presses the buttons or
 * links named in `launch.press` (comma-separated, in turn), opens the route in `launch.route`,
 * prints what each screen shows and writes a screenshot (`launch.shot`, default
 * target/launch.png). Not a test; run by hand:
 * `mvn -q test -Dtest=AppLauncher -Dlaunch.press=同意 -Dlaunch.route=xiaoxiang://kol`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AppLauncher {
    @Test
    fun launch() {
        Launch.startServers()
        Launch.launchApp()
        Launch.settle()
        println(Launch.screen())
        System.getProperty("launch.press").orEmpty().split(',').filter { it.isNotBlank() }.forEach {
            println("> press $it")
            Launch.press(it.trim())
            Launch.settle()
            println(Launch.screen())
        }
        System.getProperty("launch.route")?.takeIf { it.isNotBlank() }?.let {
            println("> route $it")
            Launch.route(it)
            Launch.settle()
            println(Launch.screen())
        }
        val shot = File(System.getProperty("launch.shot") ?: "target/launch.png")
        Launch.screenshot(shot)
        println("screenshot: ${shot.absolutePath}")
    }
}

/** The app's screens as a person meets them; the app's tests walk it the same way. */
object Launch {
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<Activity>()
    private var backend: BackendServer? = null
    private var upgrades: UpgradeServer? = null

    /** The backend stand-in (the app reads `backend.url`), the sync server at the manifest's address, the upgrade package server. */
    fun startServers() {
        val app = RuntimeEnvironment.getApplication()
        if (backend == null) {
            backend = BackendServer.start(0)
        }
        System.setProperty("backend.url", backend!!.url())
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        try {
            SyncServer(meta.getString("sync_server")!!.substringAfter(':').toInt())
        } catch (e: IOException) {
            println("sync server already running: ${e.message}")
        }
        // An upgrade check (-Dupgrade.check=<json>) whose package is on this machine: its folder is served there.
        System.getProperty("upgrade.check")?.let { check ->
            val url = Uri.parse(JSON.parseObject(File(check).readText()).getString("downloadURL"))
            if (url.host == "127.0.0.1" && upgrades == null) upgrades = UpgradeServer(File(check).absoluteFile.parentFile, url.port)
        }
    }

    /** The manifest's launcher activity, started as the home screen starts it, and what it opens. */
    fun launchApp(): Activity? {
        activities.clear()
        stopped.clear()
        ShadowDialog.reset()
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return follow()
    }

    fun top(): Activity? = activities.lastOrNull { !it.get().isFinishing }?.get()

    /** Presses the button or the link with this text, on the top dialog first. */
    fun press(text: String): Activity? {
        val press = windows().reversed().firstNotNullOfOrNull { find(it, text) }
            ?: throw AssertionError("nothing named $text on the screen:\n${screen()}")
        press()
        return follow()
    }

    fun route(uri: String): Activity? {
        Router.build(uri).go(top() ?: RuntimeEnvironment.getApplication())
        return follow()
    }

    /** Waits a moment, as a person does, while the app's replies from its servers reach the screen. */
    fun settle(millis: Long = 1000): Activity? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            follow()
        }
        return top()
    }

    /** The dialogs showing over the top activity. */
    fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing && host(it.context) === top() }

    private fun host(context: Context): Activity? = context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let { host(it) }

    /** What the screen shows: the top activity, its texts and web pages, the dialogs, the latest toast. */
    fun screen(): String = buildString {
        appendLine("== screen: ${top()?.javaClass?.simpleName ?: "(app closed)"}")
        top()?.let { texts(it.window.decorView, "  ") }
        dialogs().forEach { dialog ->
            appendLine("  [dialog]")
            texts(dialog.window!!.decorView, "    ")
        }
        // The app's toasts carry their text in their view (the toast library's layout).
        ShadowToast.getLatestToast()?.let { toast ->
            @Suppress("DEPRECATION")
            val text = toast.view?.findViewById<TextView>(android.R.id.message)?.text ?: ShadowToast.getTextOfLatestToast()
            appendLine("  [toast] $text")
        }
    }

    fun screenshot(file: File) {
        val decor = top()?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialogs().forEach { dialog ->
            canvas.drawColor(0x99000000.toInt())
            val view = dialog.window!!.decorView
            if (view.width == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.AT_MOST))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            }
            val bottom = dialog.window!!.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM
            canvas.save()
            canvas.translate((decor.width - view.width) / 2f, if (bottom) (decor.height - view.height).toFloat() else (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun open(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val target = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
        if (target == null) {
            println("  (opened outside the app: $intent)")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target) as Class<Activity>
        val covered = activities.lastOrNull { !it.get().isFinishing }
        val mode = app.packageManager.getActivityInfo(ComponentName(app, target), 0).launchMode
        val running = activities.lastOrNull { it.get().javaClass == type && !it.get().isFinishing }
        if (running != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP && running === covered)) {
            // The running one gets the intent; a single-task one ends those above it.
            activities.dropWhile { it !== running }.drop(1).forEach { it.get().finish() }
            running.newIntent(intent)
            return
        }
        covered?.pause()
        activities.add(Robolectric.buildActivity(type, intent).setup())
        covered?.stop()?.also { stopped.add(it.get()) }
    }

    /**
     * Opens each activity that was started, covering the one below; a finished one goes and the
     * one below it comes back, in the platform's order.
     */
    private fun follow(): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric hands back the latest start first: every waiting start opens, oldest first.
            val waiting = generateSequence { app.nextStartedActivity }.toList().asReversed()
            if (waiting.isNotEmpty()) {
                waiting.forEach { open(it) }
                continue
            }
            val finished = activities.filter { it.get().isFinishing }
            if (finished.isEmpty()) break
            finished.filter { it.get() !in stopped }.forEach { it.pause() }
            activities.removeAll(finished)
            activities.lastOrNull()?.takeIf { stopped.remove(it.get()) }?.restart()?.resume()
            finished.forEach { if (stopped.remove(it.get())) it.destroy() else it.stop().destroy() }
        }
        return top()
    }

    private fun windows(): List<View> = listOfNotNull(top()?.window?.decorView) + dialogs().map { it.window!!.decorView }

    private fun find(view: View, text: String): (() -> Unit)? {
        if (view is TextView && view.isShown) {
            val shown = view.text
            if (shown.toString() == text) return { clickable(view).performClick() }
            if (shown is Spanned && shown.contains(text)) {
                val start = shown.indexOf(text)
                shown.getSpans(start, start + text.length, ClickableSpan::class.java).firstOrNull()?.let { return { it.onClick(view) } }
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    private fun clickable(view: View): View = if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    private fun StringBuilder.texts(view: View, indent: String) {
        if (!view.isShown) return
        when {
            view is TextView && view.text.isNotBlank() -> appendLine(indent + view.text.toString().replace("\n", "\n$indent"))
            view is WebView -> appendLine("$indent[web page] ${view.url}")
            view is ViewGroup -> for (i in 0 until view.childCount) texts(view.getChildAt(i), indent)
        }
    }
}
