/*
 * Robolectric tests of two login rules: which routes LoginInterceptor lets through while the user
 * is logged out, and the SMS resend countdown. Each test starts a fresh backend on a free port and
 * a prepared app from startLogin, and tearDown ends the login and stops the backend.
 */
package com.jalvinex.ai.login

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import backend.BackendServer
import com.chenenyu.router.RouteInterceptor
import com.chenenyu.router.RouteRequest
import com.chenenyu.router.Router
import com.jalvinex.ai.commonui.widget.CountDownTextView
import com.jalvinex.ai.h5.openPage
import com.jalvinex.ai.login.interceptor.router.LoginInterceptor
import com.jalvinex.ai.login.phone.SmsVerifyActivity
import com.umeng.sms.UMSMS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
    private lateinit var backend: BackendServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        backend = BackendServer.start(0)
        app = startLogin(backend)
    }

    @After
    fun tearDown() {
        endLogin()
        backend.stop()
    }

    @Test
    fun guardLetsWhitelistedRoutesAndPagesWithoutNeedLoginThroughWhenLoggedOut() {
        val guard = LoginInterceptor()
        // A real response, taken from routing to a URI that has no target, used only as the value
        // the fake chain returns.
        val response = Router.build("xiaoxiang://nowhere").go(app)
        fun passes(uri: String): Boolean {
            // RouteRequest's (Uri, Bundle) constructor is reached through reflection with access
            // forced, so a request can be built for any URI string.
            val request = RouteRequest::class.java.getDeclaredConstructor(Uri::class.java, Bundle::class.java)
                .apply { isAccessible = true }.newInstance(Uri.parse(uri), Bundle())
            var passed = false
            guard.intercept(object : RouteInterceptor.Chain {
                override fun request() = request
                override fun getContext() = app
                // Only process() sets passed: the guard calls it to let a route through, and calls
                // intercept() to stop it.
                override fun process() = response.also { passed = true }
                override fun intercept() = response
            })
            return passed
        }
        val page = "https://www.app.example/p"
        fun web(url: String) = "xiaoxiang://web?url=" + Uri.encode(url)
        // For web routes, only a needLogin in the query before the fragment counts: "true" and "1"
        // block, "FALSE" passes, and a needLogin after # is ignored. A web route with no url
        // blocks, and so do app routes other than home and kol.
        val expected = mapOf(
            "xiaoxiang://home" to true,
            "xiaoxiang://kol?tab=2" to true,
            "xiaoxiang://home/more" to false,
            "xiaoxiang://mine" to false,
            web(page) to true,
            web("$page?needLogin=FALSE") to true,
            web("$page#/a?needLogin=true") to true,
            web("$page?needLogin=true") to false,
            web("$page?needLogin=1") to false,
            "xiaoxiang://web" to false,
            page to true,
            "$page?needLogin=true" to false,
        )
        // Comparing the whole maps reports every mismatched URI in a single failure.
        assertEquals(expected, expected.mapValues { passes(it.key) })
    }

    @Test
    fun smsCountdownHoldsResendForSixtySecondsThenOneTapAsksOneCode() {
        Router.build("sms_verify").with("phoneNum", "13812345678").go(openPage(app))
        val sms = app.shown<SmsVerifyActivity>()
        val resend = sms.findViewById<CountDownTextView>(R.id.tv_count_down_for_verify_code)!!
        val looper = shadowOf(Looper.getMainLooper())
        // Taken as a baseline, since opening the screen may already have sent a code.
        val codes = UMSMS.sent.size
        assertEquals("60s后重新发送" to false, resend.text.toString() to resend.isClickable)

        // The countdown reads 59s after one second and becomes clickable after 60 seconds in
        // total.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("59s后重新发送", resend.text.toString())
        looper.idleFor(Duration.ofSeconds(59))
        assertEquals("重新发送" to true, resend.text.toString() to resend.isClickable)

        resend.performClick()
        // One tap adds exactly one sent code and restarts the countdown at 60s, unclickable.
        idle()
        assertEquals(codes + 1, UMSMS.sent.size)
        assertEquals("60s后重新发送" to false, resend.text.toString() to resend.isClickable)
    }
}
