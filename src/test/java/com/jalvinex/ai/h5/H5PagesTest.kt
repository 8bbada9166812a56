/*
 * Checks the web pages under Robolectric. The container page puts its web view in its layout,
 * loads the url, takes the title bar and title from url parameters and sends an "appear" event
 * script; PureH5Activity loads its url and its close button finishes it; an url outside the
 * whitelist loads nothing and asks before opening the browser; the wait dialog runs from page
 * start to page finish. The rest checks whitelist matching, the whitelist's built-in hosts
 * followed by configured ones, and that a failed first read keeps the built-in hosts.
 */
package com.jalvinex.ai.h5

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.WhitelistConfig
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.jalvinex.ai.h5.plugin.UrlInterceptPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class H5PagesTest {

    @Test
    fun h5ActivityShowsItsPageTitledFromTheUrl() {
        // The title parameter is percent-encoded; the check on title expects it decoded.
        val url = "https://www.app.example/app-h5-prod/index.html#/pages/a?showTitleBar=true&title=%E6%A0%87%E9%A2%98"
        val page = openPage(startH5(), url)
        val webView = page.h5Page!!.webView
        // The page's web view must be the container's first child.
        assertSame(webView, page.binding.container.getChildAt(0))
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.binding.titleBar.visibility)
        assertEquals("标题", page.title)
        // The page must have evaluated a script naming the "appear" event.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"appear\""))
    }

    @Test
    fun pureH5ActivityLoadsItsUrlAndCloses() {
        val url = "https://www.app-site.example/protocals/agreement"
        val intent = Intent(startH5(), PureH5Activity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(PureH5Activity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.binding.webView).lastLoadedUrl)
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun untrustedUrlAsksBeforeOpeningInTheBrowser() {
        val app = startH5()
        val url = "https://untrusted.example.net/page"
        val page = openPage(app, url)
        // No url is loaded; a dialog whose message ends with the url asks first.
        assertNull(shadowOf(page.h5Page!!.webView).lastLoadedUrl)
        val dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<TextView>(com.jalvinex.ai.commonui.R.id.tv_message_message)
        assertTrue(message!!.text.endsWith(url))

        // Confirming starts an ACTION_VIEW for the same url and finishes the page.
        dialog.findViewById<View>(com.jalvinex.ai.commonui.R.id.btn_ui_confirm)!!.performClick()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse(url), browser.data)
        assertTrue(page.isFinishing)
    }

    @Test
    fun waitDialogFromPageStartToPageFinish() {
        val page = openPage(startH5())
        val client = shadowOf(page.h5Page!!.webView).webViewClient
        // The client's callbacks are driven directly; the idle after onPageFinished runs any
        // posted dismissal before the check.
        client.onPageStarted(page.h5Page!!.webView, APP_PAGE, null)
        assertTrue(page.isDialogShowing())
        client.onPageFinished(page.h5Page!!.webView, APP_PAGE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isDialogShowing())
    }

    @Test
    fun whitelistMatchesTheHostAndItsSubdomains() {
        // "*.app.example" matches the host and subdomains at any depth; "exact.example" matches
        // only itself.
        val list = listOf("*.app.example", "exact.example")
        for (url in listOf("https://app.example/x", "https://a.b.app.example/x?y=1", "http://exact.example")) {
            assertTrue(url, UrlInterceptPlugin.isUrlWhitelisted(url, list))
        }
        // Rejected: a host merely ending in the text, one with app.example not at its end, a
        // subdomain of an exact entry, a non-http scheme, empty and null.
        for (url in listOf("https://badapp.example", "https://app.example.evil.net", "https://sub.exact.example", "xiaoxiang://web", "", null)) {
            assertFalse(url, UrlInterceptPlugin.isUrlWhitelisted(url, list))
        }
    }

    @Test
    fun whitelistIsTheBuiltInHostsThenTheConfiguredOnes() {
        startH5()
        // The configured JSON array holds a non-string 3, which the expected list drops while
        // keeping "a.example" after the built-in hosts.
        WhitelistConfig.onConfigChange(WhitelistConfig.URL_WHITE_LIST_KEY, "[\"a.example\", 3]")
        assertEquals(listOf("*.primary-host.example", "*.secondary-host.example", "a.example"), WhitelistConfig.urlWhitelist)
        // After reloadConfig and an idle, the list must contain "*.app.example".
        WhitelistConfig.reloadConfig()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WhitelistConfig.urlWhitelist.contains("*.app.example"))
    }

    @Test
    fun whitelistKeepsTheBuiltInHostsWhenItsFirstReadFails() {
        startH5()
        val agent = LauncherApplicationAgent.getInstance()
        val app = agent.applicationContext
        // An application whose getResources throws, so the config read during the class's first
        // initialization fails.
        agent.applicationContext = object : Application() {
            override fun getResources(): Resources = throw IllegalStateException("config not ready")
        }
        // The object's first read runs once per class loader, so a new loader of its class runs it here.
        val name = WhitelistConfig::class.java.name
        // A loader that defines WhitelistConfig itself from its class bytes, so its initializer
        // runs again under the failing context; every other class goes to the parent, and
        // findLoadedClass stops a second definition.
        val config = object : ClassLoader(javaClass.classLoader) {
            override fun loadClass(className: String, resolve: Boolean): Class<*> =
                if (className != name) super.loadClass(className, resolve)
                else findLoadedClass(name) ?: getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes().let { defineClass(name, it, 0, it.size) }
        }.loadClass(name)
        try {
            // Reached by reflection, since the class from the new loader is not the same type as
            // the one imported here; INSTANCE is the Kotlin object's field.
            val whitelist = config.getMethod("getJsbWhitelist").invoke(config.getField("INSTANCE").get(null))
            assertEquals(listOf("*.primary-host.example", "*.secondary-host.example"), whitelist)
        } finally {
            // Restores the real application context for later tests.
            agent.applicationContext = app
        }
    }

    @Test
    fun titleBarParametersComeFromTheInnermostHashPart() {
        val app = startH5()
        val plain = openPage(app, "https://www.app.example/p?showTitleBar=true&title=A")
        assertEquals(View.VISIBLE, plain.binding.titleBar.visibility)
        assertEquals("A", plain.title)
        // Once the url has a # part, only the # part's parameters count.
        val hashed = openPage(app, "https://www.app.example/p?showTitleBar=true&title=A#/q#/r?title=B")
        // With two # parts, the last one, "/r?title=B", decides: it has no showTitleBar, so the
        // bar is gone and the title is B.
        assertEquals(View.GONE, hashed.binding.titleBar.visibility)
        assertEquals("B", hashed.title)
    }
}
