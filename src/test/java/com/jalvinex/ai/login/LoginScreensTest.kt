/*
 * Robolectric tests that run the login screens end to end against a local backend. They cover
 * one-key login with and without a carrier number, the login page's agreement and phone/SMS path,
 * third-party login leading to phone binding, the route guard re-routing after login, logout, a
 * banned account's appeal and the H5 login plugin. Each test starts a backend on a free port and
 * the app from startLogin, and tearDown ends the login and stops the backend. The
 * "umeng.verify.phone" system property, set before a flow starts, gives the number one-key login
 * offers. backend.log records each request, so the tests can assert bodies, paths and statuses.
 */
package com.jalvinex.ai.login

import account.AccountService
import account.LoginSession
import android.app.AlertDialog
import android.app.Application
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.entrypoint.EntryPoints
import backend.BackendServer
import com.chenenyu.router.Router
import com.jalvinex.ai.h5.H5Activity
import com.jalvinex.ai.h5.call
import com.jalvinex.ai.h5.openPage
import com.jalvinex.ai.login.data.remote.model.OneKeyLoginRequest
import com.jalvinex.ai.login.onekey.OneKeyLoginActivity
import com.jalvinex.ai.login.phone.PhoneLoginActivity
import com.jalvinex.ai.login.phone.SmsVerifyActivity
import com.jalvinex.ai.login.phone.SmsVerifyViewModel
import com.jalvinex.ai.login.standard.LoginActivity
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginActivity
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.umeng.sms.UMSMS
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.jalvinex.ai.commonui.R as CommonR

@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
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

    /** The one-key auth page shown: its login button, agreed in the privacy alert, logs in. */
    private fun agreeAndLogIn(button: String = "一键登录", authPage: LoginAuthActivity = app.shown()): LoginAuthActivity {
        // Tapping the button before agreeing raises an alert whose positive button agrees and
        // continues; the login finishes asynchronously, hence the wait.
        authPage.viewWithText(button).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { loginService().isLoggedIn() }
        return authPage
    }

    /** A session made through the login data, for the jobs that need one; the account's uid. */
    private fun loggedIn(): String {
        // single() waits for the flow's one emission and fails if the flow emits none or more than
        // one; idle() then lets the session reach the login service.
        runBlocking {
            EntryPoints.entryPointOf(app, AccountService::class.java).loginDataSource()
                .oneKeyLogin(OneKeyLoginRequest("13900000000", null), {}, {}).single()
        }
        idle()
        return loginService().loginState.uid!!
    }

    @Test
    fun oneKeyLoginWithTheCarrierNumberLogsInAndCloses() {
        System.setProperty("umeng.verify.phone", "13912345678")
        openPage(app)
        loginService().login()
        val oneKey = app.shown<OneKeyLoginActivity>()
        val authPage = app.shown<LoginAuthActivity>()
        // Looks up the number as the auth page masks it, 13912345678 shown as 139****5678.
        authPage.viewWithText("139****5678")

        agreeAndLogIn(authPage = authPage)
        idleUntil { shownToast() == "登录成功" }

        assertTrue(authPage.isFinishing && oneKey.isFinishing)
        // The carrier number reaches the backend as login_token, in the only request made.
        assertEquals("""{"login_token":"13912345678"}""", backend.log.single().body)
    }

    @Test
    fun oneKeyLoginWithoutACarrierNumberFallsBackToTheLoginPage() {
        openPage(app)
        loginService().login()
        val oneKey = app.shown<OneKeyLoginActivity>()

        // With no number property set, the flow opens LoginActivity; the 500 ms idle lets the
        // one-key screen finish, and no request is sent.
        app.shown<LoginActivity>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(oneKey.isFinishing)
        assertTrue(backend.log.isEmpty())
    }

    @Test
    fun loginPageLinksItsAgreementAndPhoneLoginTakesElevenDigitsToSmsVerify() {
        Router.build("login").go(openPage(app))
        val login = app.shown<LoginActivity>()
        // Neither WeChat nor QQ is installed: no third-party icons, no tip.
        assertEquals(View.GONE, login.findViewById<View>(R.id.iv_switch_wx_login)!!.visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.tv_switch_login_tip)!!.visibility)
        val agreement = login.findViewById<TextView>(R.id.tv_agreement_and_privacy)!!
        val text = agreement.text as Spanned
        // Takes the clickable span that covers the first character of the agreement title and
        // clicks it, which opens an H5Activity with that title.
        text.getSpans(text.indexOf("《用户协议》"), text.indexOf("《用户协议》") + 1, ClickableSpan::class.java)
            .single().onClick(agreement)
        assertEquals("用户协议", app.shown<H5Activity>().title)

        login.findViewById<View>(R.id.btn_phone_login)!!.performClick()
        // Not agreed yet: the agreement dialog first; agreeing ticks it and goes on.
        ShadowDialog.getLatestDialog().findViewById<View>(CommonR.id.btn_ui_confirm)!!.performClick()
        // Agreeing in the dialog also checks the box, shown as ☑, before phone login opens.
        assertEquals("☑", login.findViewById<TextView>(R.id.cb_agreement_and_privacy)!!.text.toString())
        val phone = app.shown<PhoneLoginActivity>()
        val number = phone.findViewById<EditText>(R.id.et_input_phone_num)!!
        val next = phone.findViewById<View>(R.id.btn_commit_phone_num)!!
        // Seven digits leave the button disabled; the full eleven enable it.
        number.setText("1381234")
        assertFalse(next.isEnabled)
        number.setText("13812345678")
        next.performClick()

        val sms = app.shown<SmsVerifyActivity>()
        assertEquals("验证码已发送至 +86 13812345678", sms.findViewById<TextView>(R.id.tv_code_has_been_sent)!!.text.toString())
    }

    @Test
    fun sixDigitsOfTheSmsCodeLogInAndCloseTheLoginPages() {
        Router.build("login").go(openPage(app))
        val login = app.shown<LoginActivity>()
        login.findViewById<View>(R.id.cb_agreement_and_privacy)!!.performClick()
        login.findViewById<View>(R.id.btn_phone_login)!!.performClick()
        val phone = app.shown<PhoneLoginActivity>()
        phone.findViewById<EditText>(R.id.et_input_phone_num)!!.setText("13812345678")
        phone.findViewById<View>(R.id.btn_commit_phone_num)!!.performClick()
        val sms = app.shown<SmsVerifyActivity>()
        idle()
        val sent = UMSMS.sent.last()
        // The view model's loading value is kept so the test can check that it returns to false
        // once the request ends.
        val loading = ViewModelProvider(sms)[SmsVerifyViewModel::class.java].loading

        // Entering the sent code is enough to start the login; no button is pressed.
        sms.findViewById<EditText>(R.id.et_verify_code)!!.setText(sent.code)
        idleUntil { sms.isFinishing && phone.isFinishing && login.isFinishing }
        // The wait spinner's state ends with the request.
        idleUntil { loading.value == false }

        val request = JSONObject(backend.log.single().body)
        // The request carries the phone number, the code and the token from the sent record.
        assertEquals(listOf("13812345678", sent.code, sent.token), listOf("phone_number", "vcode", "token").map(request::get))
        assertEquals("登录成功", shownToast())
    }

    @Test
    fun thirdPartyLoginWithATmpTokenOpensBindPhone() {
        // Installing a package named com.tencent.mm makes the WeChat entry available on the login
        // page.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        Router.build("login").go(openPage(app))
        val login = app.shown<LoginActivity>()
        login.findViewById<View>(R.id.cb_agreement_and_privacy)!!.performClick()
        login.findViewById<View>(R.id.iv_switch_wx_login)!!.performClick()
        val thirdParty = app.shown<ThirdPartyLoginActivity>()

        System.setProperty("umeng.verify.phone", "13700000000")
        val bind = app.shown<OneKeyLoginActivity>()
        // The third-party login hands a temporary token to the bind screen; at this point the user
        // is not logged in and no toast is shown.
        val tmpToken = bind.intent.getStringExtra("tmpToken")!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(thirdParty.isFinishing)
        assertFalse(loginService().isLoggedIn())
        assertNull(shownToast())

        agreeAndLogIn("绑定手机号")
        // The bind login sends both the carrier number and that temporary token.
        assertEquals("""{"login_token":"13700000000","tmp_token":"$tmpToken"}""", backend.log.last().body)
    }

    @Test
    fun theGuardOpensLoginForANeedLoginPageAndReRoutesAfterLogin() {
        val page = openPage(app)
        // A needLogin=false page opens directly; a needLogin=true query goes through one-key login
        // first, and the same URL opens after the login.
        val free = "https://www.app.example/app-h5-prod/index.html#/pages/a?needLogin=false"
        Router.build("xiaoxiang://web?url=" + Uri.encode(free)).go(page)
        assertEquals(free, app.shown<H5Activity>().url)

        val mine = "https://www.app.example/app-h5-prod/index.html?needLogin=true"
        System.setProperty("umeng.verify.phone", "13912345678")
        Router.build("xiaoxiang://web?url=" + Uri.encode(mine)).go(page)
        app.shown<OneKeyLoginActivity>()
        agreeAndLogIn()

        assertEquals(mine, app.shown<H5Activity>().url)
    }

    @Test
    fun logoutClearsTheSession() {
        loggedIn()
        openPage(app)
        var done = false
        loginService().logout { done = true }
        idleUntil { done }

        assertEquals("v2/user/logout", backend.log.last().path)
        assertFalse(loginService().isLoggedIn())
        // Both session fields are cleared to null.
        assertEquals(LoginSession(null, null), loginService().loginState)
        assertEquals("退出登录", shownToast())
    }

    @Test
    fun aBannedAccountGetsTheAppealTipAndAppealReachesTheBackend() {
        // Bans the uid of the session made by loggedIn, so logout gets a 403 and the account
        // dialog appears.
        backend.ban(loggedIn())
        openPage(app)
        loginService().logout {}
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(CommonR.id.tv_ui_title)?.text == "账号异常" }

        ShadowDialog.getLatestDialog().findViewById<View>(CommonR.id.btn_ui_confirm)!!.performClick()
        idleUntil { shownToast() == "已提交申诉，请耐心等待" }
        // drop(1) skips the login request from loggedIn; the appeal follows the refused logout.
        assertEquals(listOf("v2/user/logout" to 403, "v2/user/appeal" to 200), backend.log.drop(1).map { it.path to it.status })
    }

    @Test
    fun loginPluginAnswersThePage() {
        System.setProperty("umeng.verify.phone", "13912345678")
        val page = openPage(app)
        // Builds the plugin's expected reply: a single map with success "true" and, when data is
        // given, a data map.
        fun success(data: Map<String, Any?>? = null) =
            listOf(if (data == null) mapOf("success" to "true") else mapOf("success" to "true", "data" to data))
        // While logged out, getLoginInfo reports null auth and null uid.
        assertEquals(success(mapOf("auth" to null, "uid" to null)), page.call("getLoginInfo"))

        val login = page.call("login")
        app.shown<OneKeyLoginActivity>()
        agreeAndLogIn()
        // The login call answers only once the flow completes, so its list fills asynchronously.
        idleUntil { login.isNotEmpty() }
        val session = loginService().loginState
        assertEquals(success(mapOf("auth" to session.auth)), login)
        assertEquals(success(mapOf("auth" to session.auth, "uid" to session.uid)), page.call("getLoginInfo"))

        val logout = page.call("logout")
        idleUntil { logout.isNotEmpty() }
        assertEquals(success(), logout)
        assertFalse(loginService().isLoggedIn())

        // updateAuth stores the given auth in the session; called without one, it answers with
        // code "14".
        assertEquals(success(), page.call("updateAuth", "auth" to "page-token"))
        assertEquals("page-token", loginService().loginState.auth)
        assertEquals("14", page.call("updateAuth").single()["code"])
    }
}
