/*
 * Robolectric tests of the home screen: routes choosing a tab, login gating of the third tab, tab
 * titles and URLs, the double back press to exit, the in-app splash, per-environment tab URLs and
 * the tab-select interceptor. Top-level helpers set up the process with startHome and open
 * HomeActivity with openHome. The tests then drive the activity by tapping tabs and idling the
 * main looper so that posted work runs. A route reaches the open home only as a new intent:
 * takeRoutedIntent takes the started intent from the application shadow and hands it to the
 * controller. Static state is changed through reflection (EnvConfig's env, Build.VERSION.SDK_INT)
 * and through system properties, so these setup steps must run before the activity is built.
 */
package com.jalvinex.ai.home

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.env.EnvConfig
import backend.BackendServer
import com.chenenyu.router.Router
import com.jalvinex.ai.h5.startH5
import com.jalvinex.ai.home.navigator.NavigationAdapter
import com.jalvinex.ai.home.splash.SplashFragment
import com.jalvinex.ai.home.tab.TabFragment
import com.jalvinex.ai.home.tab.home.HomeFragment
import com.jalvinex.ai.home.tab.kol.KolFragment
import com.jalvinex.ai.home.tab.mine.MineFragment
import com.jalvinex.ai.login.endLogin
import com.jalvinex.ai.login.idleUntil
import com.jalvinex.ai.login.onekey.OneKeyLoginActivity
import com.jalvinex.ai.login.shown
import com.jalvinex.ai.login.viewWithText
import com.mobile.auth.gatewayauth.LoginAuthActivity
import app.startup.MMKVInitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** What the app's start does before home: the H5 start, MMKV and the environment (as in a new process). */
fun startHome(flavor: String = "production"): Application {
    val app = startH5(flavor)
    // Forces EnvConfig's static env to 4, the value
    // tabUrlFollowsTheEnvironmentAndItsStoredOverride ties to the app-h5-prod pages, so each home
    // opened after this loads production URLs.
    ReflectionHelpers.setStaticField(EnvConfig::class.java, "env", 4)
    MMKVInitTask(app).initialize()
    return app
}

/** HomeActivity as PrivacyActivity opens it after the consent. */
fun openHome(app: Application): ActivityController<HomeActivity> {
    // isFirstLaunch true matches the launch made after consent; setup() runs create through
    // resume, and the 100 ms idle lets posted UI work settle.
    val launch = Intent(app, HomeActivity::class.java).putExtra("isFirstLaunch", true)
    return Robolectric.buildActivity(HomeActivity::class.java, launch).setup().also { idle(100) }
}

/**
 * Runs the main looper's tasks that fall due within ms; the default of 0 runs only the tasks due
 * now.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Returns the text of the latest toast's message view, or null when no toast was shown or the
 * toast has no such view.
 */
fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

val HomeActivity.tabs: RecyclerView get() = findViewById<RecyclerView>(R.id.navigation)!!

val HomeActivity.currentTab: Int get() = findViewById<ViewPager2>(R.id.view_pager)!!.currentItem

/** The resumed tab's page: its fragment class and the web view's url. */
fun HomeActivity.shownPage(): Pair<Class<*>, String?> {
    // single() fails the test unless exactly one TabFragment is resumed, so this also checks that
    // only the visible page is resumed.
    val fragment = supportFragmentManager.fragments.single { it is TabFragment<*> && it.isResumed }
    // The web view is taken as the first child of the fragment's root; with any other layout the
    // cast below throws.
    val webView = (fragment.view as android.view.ViewGroup).getChildAt(0)
    return fragment.javaClass to shadowOf(webView as android.webkit.WebView).lastLoadedUrl
}

fun HomeActivity.tapTab(position: Int) {
    // Clicks the tab's item view in the RecyclerView, so the tap goes through NavigationAdapter's
    // click handling and any interceptor instead of moving the pager directly.
    tabs.getChildAt(position).performClick()
    idle(100)
}

/** The selected tab and the page shown. */
fun HomeActivity.shownTab(): Pair<Int, Class<*>> = (tabs.adapter as NavigationAdapter).getSelectedPosition() to shownPage().first

/** The open home (single task) gets the intent that a route started, as the system hands it on. */
fun ActivityController<HomeActivity>.takeRoutedIntent() {
    // Routing starts the activity asynchronously, so this waits until a started intent is queued
    // before taking it.
    idleUntil { shadowOf(get().application).peekNextStartedActivity() != null }
    val intent = shadowOf(get().application).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, intent.component?.className)
    newIntent(intent)
    idle(100)
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun aRouteShowsItsTab() {
        val home = openHome(startHome())
        // Each route is started from the open activity; the index asserted (1 for kol, 0 for home)
        // is the adapter's selected position.
        Router.build("xiaoxiang://kol").go(home.get())
        home.takeRoutedIntent()
        assertEquals(1 to KolFragment::class.java, home.get().shownTab())

        Router.build("xiaoxiang://home").go(home.get())
        home.takeRoutedIntent()
        assertEquals(0 to HomeFragment::class.java, home.get().shownTab())
    }

    @Test
    fun mineWhileLoggedOutOpensLoginAndIsShownOnceLoggedIn() {
        val backend = BackendServer.start(0)
        System.setProperty("backend.url", backend.url())
        // Clears any session so the Mine tap finds the user logged out; it runs again in finally
        // so the login made here does not carry over.
        endLogin()
        try {
            val app = startHome()
            val home = openHome(app)
            System.setProperty("umeng.verify.phone", "13912345678")
            home.get().tapTab(2)
            // The tap is held back: tab 0 stays selected and shown while the login runs.
            assertEquals(0 to HomeFragment::class.java, home.get().shownTab())
            home.pause() // under the translucent login screens: paused, still started

            app.shown<OneKeyLoginActivity>()
            app.shown<LoginAuthActivity>().viewWithText("一键登录").performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // After the login, the held selection comes back as a routed intent to home, which
            // shows tab 2 once it is resumed.
            home.takeRoutedIntent()
            home.resume()
            assertEquals(2 to MineFragment::class.java, home.get().shownTab())
        } finally {
            endLogin()
            backend.stop()
        }
    }

    @Test
    fun threeTabsEachShowItsPageAtTheEnvironmentsUrl() {
        val home = openHome(startHome()).get()
        // Reads the label view of each of the first three tab items, in order.
        val titles = (0 until 3).map {
            home.tabs.getChildAt(it).findViewById<TextView>(R.id.tv_home_navigation_tab_name)!!.text.toString()
        }
        assertEquals(listOf("首页", "AI博主", "我的"), titles)
        // Tab 0 is shown on open, with the explore page at the env-4 base URL.
        assertEquals(HomeFragment::class.java to "https://www.app.example/app-h5-prod/index.html#/pages/explore/index", home.shownPage())

        home.tapTab(1)
        assertEquals(1, home.currentTab)
        assertEquals(KolFragment::class.java to "https://www.app.example/app-h5-prod/index.html#/pages/kol/index", home.shownPage())
        val kolPage = (home.supportFragmentManager.fragments.first { it is KolFragment }.view as android.view.ViewGroup).getChildAt(0)
        // Showing the KOL tab evaluates JavaScript containing an "appear" event in its web view,
        // and going back to tab 0 sends "disappear", so the page is told when it becomes visible
        // and when it is hidden.
        assertTrue(shadowOf(kolPage as android.webkit.WebView).lastEvaluatedJavascript.contains("\"appear\""))
        home.tapTab(0)
        assertTrue(shadowOf(kolPage).lastEvaluatedJavascript.contains("\"disappear\""))
    }

    @Test
    fun backTwiceWithinTheIntervalExitsOnceOnlyHints() {
        // Moves uptime to exactly 1,000,000 ms whatever its start; from 3,000 it advances by
        // 997,000, so the back-press timing runs from a fixed, large clock value.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000_000 - SystemClock.uptimeMillis()))
        val home = openHome(startHome()).get()
        @Suppress("DEPRECATION")
        home.onBackPressed()
        // 500 ms after the first press, only the hint toast is shown and the activity stays open.
        idle(500)
        assertEquals("再按一次退出", latestToastText())
        assertFalse(home.isFinishing)

        @Suppress("DEPRECATION")
        home.onBackPressed()
        // The second press comes 500 ms after the first, inside the interval, and finishes home;
        // the 300 ms idle lets a posted finish run.
        idle(300)
        assertTrue(home.isFinishing)
    }

    @Test
    fun splashShowsWithItsLabelAndGoesAfterTwoSeconds() {
        // An internal build is used so that the splash's debug label is visible and carries its
        // text.
        val app = startHome("internal")
        // The in-app splash is for systems without a launch logo (before Android 12).
        val sdk = Build.VERSION.SDK_INT
        fun openWithSplash(): ActivityController<HomeActivity> {
            // Build.VERSION_CODES.R is API 30, below Android 12, so HomeActivity takes the in-app
            // splash path; finally restores the real SDK_INT even when setup throws.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
            return try {
                Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            }
        }
        val home = openWithSplash().get()
        // The splash is still attached at 1,900 ms and must be gone 200 ms later, at 2,100 ms, so
        // it is dismissed in between.
        idle(1_900)
        val splash = home.supportFragmentManager.findFragmentByTag(SplashFragment.FRAGMENT_TAG)!!
        val label = splash.requireView().findViewById<TextView>(R.id.tv_splash_debug)!!
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("测试包", label.text.toString())
        // While the splash covers home, showToast shows nothing, so there is no latest toast.
        home.showToast("hidden by the splash")
        assertNull(latestToastText())

        idle(200)
        assertNull(home.supportFragmentManager.findFragmentByTag(SplashFragment.FRAGMENT_TAG))

        // Home closed while its splash shows: the splash's dismissal goes with it.
        openWithSplash().pause().stop().destroy()
        // Idles past the splash's two seconds after destroy; the test fails if the pending
        // dismissal then throws on the destroyed activity.
        idle(2_000)
    }

    @Test
    fun tabUrlFollowsTheEnvironmentAndItsStoredOverride() {
        val app = startHome("internal")
        // MMKV's default store is read and written here as the shared preferences named
        // "mmkv.default".
        val store = app.getSharedPreferences("mmkv.default", 0)
        store.edit().putString("kol_tab_url", "https://dev.example/kol").commit()
        // A stored kol_tab_url is used only in envs 1 and 2; envs 3 and 4 ignore it and keep their
        // app-h5-pre and app-h5-prod URLs.
        val expected = mapOf(
            1 to "https://dev.example/kol",
            2 to "https://dev.example/kol",
            3 to "https://www.app.example/app-h5-pre/index.html#/pages/kol/index",
            4 to "https://www.app.example/app-h5-prod/index.html#/pages/kol/index",
        )
        for ((env, url) in expected) {
            store.edit().putInt(EnvConfig.SETTINGS_NAME, env).commit()
            // EnvConfig.load re-reads the env just written, and createFragment builds its url
            // argument at that moment, so each loop pass sees its own env.
            EnvConfig.load()
            assertEquals("env $env", url, KolFragment.createFragment().requireArguments().getString("url"))
        }
        // With nothing stored, an internal build is in env 2 and the tab's own test page is used.
        store.edit().clear().commit()
        EnvConfig.load()
        assertEquals(
            "https://test.www.app.example/app-h5-test/index.html#/pages/mine/index",
            MineFragment.createFragment().requireArguments().getString("url"),
        )
    }

    @Test
    fun tabInterceptorDecidesAndTheSameTabIsNotAskedAgain() {
        val adapter = NavigationAdapter(startHome())
        // Three tabs labelled "0" to "2"; position 0 starts selected.
        repeat(3) { adapter.addItem(NavigationAdapter.TabItem("$it")) }
        val asked = mutableListOf<Int>()
        var allow = false
        adapter.setTabSelectInterceptor(object : NavigationAdapter.TabSelectInterceptor {
            // Records each position the adapter asks about, then answers with the current value of
            // allow.
            override fun canSelect(position: Int) = allow.also { asked += position }
        })
        // A click on the already selected tab 0 never reaches the interceptor, so asked holds only
        // the 2 from the denied click, and tab 0 stays selected.
        adapter.onItemClick(null, null, 0)
        adapter.onItemClick(null, null, 2)
        assertEquals(listOf(2), asked)
        assertEquals(0, adapter.getSelectedPosition())
        allow = true
        // Once allowed, tab 2 is selected; after the interceptor is removed, clicks select tabs
        // directly.
        adapter.onItemClick(null, null, 2)
        assertEquals(2, adapter.getSelectedPosition())
        adapter.setTabSelectInterceptor(null)
        adapter.onItemClick(null, null, 1)
        assertEquals(1, adapter.getSelectedPosition())
    }
}
