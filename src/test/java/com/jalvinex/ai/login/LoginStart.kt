package com.jalvinex.ai.login

import account.LoginService
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.h5.startH5
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.ServiceLoaderUtils
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * What the app's start does for the login screens: the H5 start (router tables, activity tracker,
 * page plugins, LoginPlugin among them), against the stand-in backend. The login service, the
 * app-scoped events and the open screens start fresh, as in a new process.
 */
fun startLogin(backend: BackendServer): Application {
    System.setProperty("backend.url", backend.url())
    endLogin()
    return startH5()
}

fun endLogin() {
    System.clearProperty("umeng.verify.phone")
    ActivityTracker.finishAll()
    shownScreens.clear()
    // ServiceLoaderUtils keeps one loader per service for the process: a new one for a new app.
    Class.forName("com.jalvinex.ai.utils.ServiceLoaderUtilsKt").getDeclaredField("serviceLoaderCache")
        .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    AppScopeProvider.viewModelStore.clear()
}

fun loginService(): LoginService = ServiceLoaderUtils.loadService(LoginService::class.java)

/** The screens shown so far; the finished ones are destroyed, as the system does. */
val shownScreens = mutableListOf<ActivityController<out Activity>>()

fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
    shownScreens.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
}

/** Lets the backend's reply reach the main thread until the condition holds. */
fun idleUntil(condition: () -> Boolean) {
    repeat(200) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/** Shows the activity that the app starts next, as the system would. */
inline fun <reified T : Activity> Application.shown(): T {
    idleUntil { shadowOf(this).peekNextStartedActivity() != null }
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(T::class.java.name, intent?.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).also { shownScreens += it }.setup().get()
}

/** The view of the screen that shows this text. */
fun Activity.viewWithText(text: String): View = window.decorView.withText(text)!!

fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

fun shownToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
