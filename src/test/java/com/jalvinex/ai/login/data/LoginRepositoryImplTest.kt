/*
 * Tests the login repository against a local backend server, with the app's singleton login
 * bindings built by hand in LoginTestApp and reached through the AccountService entry point. Each
 * test sets the backend URL as a system property and starts the app. It then collects the single
 * Result each repository flow emits and idles the main looper, so posted events and toasts land.
 * Login and logout events are captured by observing the app-scoped BaseViewModel under a lifecycle
 * owner held in RESUMED. Assertions read the backend's exchange log, the repository session,
 * AuthState.token, MMKV and the latest toast.
 */
package com.jalvinex.ai.login.data

import account.AccountService
import account.LoginEvent
import account.LoginSession
import account.LogoutEvent
import android.app.Application
import android.os.Build
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.entrypoint.EntryPoints
import app.env.EnvConfig
import app.network.di.NetworkModule
import backend.BackendServer
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.startApp
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.data.local.LocalDataSource
import com.jalvinex.ai.login.data.local.di.LocalModule
import com.jalvinex.ai.login.data.remote.di.RemoteModule
import com.jalvinex.ai.login.data.remote.model.OneKeyLoginRequest
import com.jalvinex.ai.login.data.remote.model.PhoneLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyLoginRequest
import com.jalvinex.ai.login.di.LoginDataModule
import com.jalvinex.ai.login.interceptor.http.AuthState
import com.jalvinex.ai.login.interceptor.http.ResponseProcessor
import com.tencent.mmkv.MMKV
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import result.Result
import result.messageOrNull

/**
 * The application with the singleton component's login bindings, built as HiltComponents builds
 * them: NetworkModule's client and Retrofit, RemoteModule's service and RemoteData, then
 * LocalModule's store, joined by LoginDataModule; reached through the AccountService entry point.
 */
class LoginTestApp : Application(), GeneratedComponentManager<AccountService> {
    /**
     * Built once per application instance on first use, so every lookup on this app gets the same
     * object and therefore the same repository and session.
     */
    private val component: AccountService by lazy {
        object : AccountService, GeneratedComponent {
            /**
             * Built in dependency order: client, then Retrofit from it, then the remote service
             * and RemoteData, then the local source bound to this application, joined by
             * LoginDataModule. Being lazy, the chain is only made when loginDataSource is first
             * called, after setUp has set backend.url, which decides Retrofit's base URL.
             */
            private val repository: LoginDataSource by lazy {
                val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient())
                val remoteData = RemoteModule.provideRemoteData(RemoteModule.provideRemoteService(retrofit))
                LoginDataModule().provideLoginDataSource(remoteData, LocalModule().provideLocalDataSource(this@LoginTestApp))
            }

            /**
             * Returns the one lazily built repository, so the test and app code reaching it
             * through the component share one session.
             */
            override fun loginDataSource(): LoginDataSource = repository
        }
    }

    /**
     * setUp reaches the repository through this component, so the hand-built bindings above are
     * the ones under test.
     */
    override fun generatedComponent(): AccountService = component
}

/**
 * LoginTestApp becomes the Robolectric application, so startApp runs with the hand-built
 * component.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LoginTestApp::class)
class LoginRepositoryImplTest {

    /**
     * A fresh server per test, stopped in tearDown; its log keeps each exchange with its status,
     * headers and issued token.
     */
    private lateinit var backend: BackendServer
    private lateinit var repository: LoginDataSource
    /**
     * A minimal owner that events() observes under; setUp moves it to RESUMED, so observers
     * registered for STARTED are active at once.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        backend = BackendServer.start(0)
        // The URL must be set before startApp and before the repository is first built, or
        // Retrofit would take the env-chosen base URL instead.
        System.setProperty("backend.url", backend.url())
        val app = startApp()
        owner.registry.currentState = Lifecycle.State.RESUMED
        repository = EntryPoints.entryPointOf(app, AccountService::class.java).loginDataSource()
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each repository call here must emit exactly one Result: single() throws on none or more than
     * one. The idle afterwards delivers any events the call posted.
     */
    private fun <T> collect(flow: Flow<T>): T = runBlocking { flow.single() }.also { idle() }

    /**
     * Returns a live list, empty on return, that later idles fill with events posted under the
     * class name.
     */
    private fun events(eventClass: Class<*>): List<Any> = mutableListOf<Any>().also { received ->
        AppScopeProvider.getViewModel(BaseViewModel::class.java)
            .observeEvent<Any>(owner, eventClass.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { received += it }
        idle()
    }

    /**
     * The default carrier token is the one the unauthorized test reuses to log in from another
     * device. A non-null tmpToken makes this the bind-phone login for a pending third-party
     * account.
     */
    private fun oneKeyLogin(carrierToken: String = "carrier-token-1", tmpToken: String? = null) =
        collect(repository.oneKeyLogin(OneKeyLoginRequest(carrierToken, tmpToken), {}, {}))

    /** Asking for login reaches LoginService, the login screens' provider; no screen is open here. */
    private fun askingForLogin(block: () -> Unit) = block()

    /**
     * Null when no toast has been shown in this test.
     */
    private fun shownToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun oneKeyLoginSavesSessionAndTokenAndPostsLoginEvent() {
        val logins = events(LoginEvent::class.java)

        // The cast fails the test with a ClassCastException if the login returns a failure.
        val result = oneKeyLogin() as Result.Success

        assertTrue(repository.isLoggedIn())
        // The last exchange is the login just made, so session, AuthState and the event must all
        // carry the token the server issued.
        val token = backend.log.last().token
        assertEquals(LoginSession(result.data.uid, token), repository.session)
        assertEquals(token, AuthState.token)
        assertEquals(listOf(repository.session), logins.map { (it as LoginEvent).session() })
    }

    @Test
    fun smsLoginSavesSessionAndPostsLoginEvent() {
        val logins = events(LoginEvent::class.java)

        val request = PhoneLoginRequest("sms-token", "13800000000", "123456", null)
        val result = collect(repository.phoneLogin(request, {}, {})) as Result.Success

        assertEquals(result.data.uid, repository.session.uid)
        assertTrue(repository.isLoggedIn())
        assertEquals(1, logins.size)
    }

    @Test
    fun thirdPartyLoginWithTmpTokenDoesNotLogInUntilAPhoneIsBound() {
        val logins = events(LoginEvent::class.java)
        val wechat = ThirdPartyLoginRequest("wx-access-token", "wx-openid", "wechat")

        // An unbound third-party account gets a Success with a null uid and a tmp_token. It does
        // not count as logged in and posts no event.
        val unbound = collect(repository.thirdPartyLogin(wechat, {}, {})) as Result.Success
        assertNull(unbound.data.uid)
        assertNotNull(unbound.data.tmp_token)
        assertFalse(repository.isLoggedIn())
        assertTrue(logins.isEmpty())

        // Bind-phone mode: the one-key login carries the tmp_token; afterwards WeChat logs in.
        val bound = oneKeyLogin(tmpToken = unbound.data.tmp_token) as Result.Success
        // Now bound, the same third-party login returns the bound uid. The two events are one from
        // the bind and one from this login.
        val again = collect(repository.thirdPartyLogin(wechat, {}, {})) as Result.Success
        assertEquals(bound.data.uid, again.data.uid)
        assertEquals("wechat", MMKV.defaultMMKV().getString(LocalDataSource.KEY_PLATFORM, null))
        assertEquals(2, logins.size)
    }

    @Test
    fun logoutClearsTheSessionAndPostsLogoutEvent() {
        oneKeyLogin()
        // Observed only after the login, so the login's own event is not counted; the list must
        // hold the LogoutEvent object alone.
        val logouts = events(LogoutEvent::class.java)

        // LoginProviderImpl.logout collects this one: its body calls v2/user/logout.
        val result = collect(repository.requestLogout({}, {}))

        assertTrue(result is Result.Success)
        assertFalse(repository.isLoggedIn())
        // Logout resets both session fields to null and the token to an empty string, not null.
        assertEquals(LoginSession(null, null), repository.session)
        assertEquals("", AuthState.token)
        assertEquals(listOf<Any>(LogoutEvent), logouts)
    }

    @Test
    fun appealSucceedsOnceThenAnswersAlreadyAppealed() {
        oneKeyLogin()

        // The appeal confirm in LoginProviderImpl collects this one: its body calls v2/user/appeal.
        assertTrue(collect(repository.requestAppeal({}, {})) is Result.Success)
        // The second appeal for the same account is a failure whose server message messageOrNull
        // exposes.
        assertEquals("重复申诉", collect(repository.requestAppeal({}, {})).messageOrNull())
    }

    @Test
    fun unauthorizedReplyClearsTheSessionAndAsksForLogin() {
        oneKeyLogin()
        // The same account logs in on another device, which ends this session on the server.
        OkHttpClient().newCall(
            Request.Builder().url(backend.url() + "v2/auth/login")
                .post("""{"login_token":"carrier-token-1"}""".toRequestBody()).build()
        ).execute().close()

        // Collected without collect() so the main-looper work it triggers runs separately in the
        // idle below.
        val result = runBlocking { repository.requestAppeal({}, {}).single() }
        askingForLogin { idle() }

        // The last exchange is the appeal the server refused with 401. The repository reports it
        // as an Exception failure, drops the session, and the login prompt toast appears.
        assertEquals(401, backend.log.last().status)
        assertTrue(result is Result.Failure.Exception)
        assertFalse(repository.isLoggedIn())
        assertEquals("", AuthState.token)
        assertEquals("拉起登录-401报错", shownToast())
    }

    @Test
    fun everyRequestCarriesDeviceHeadersAndTheTokenOnceLoggedIn() {
        oneKeyLogin()
        collect(repository.requestAppeal({}, {}))

        // Destructures the first two exchanges in order: the login, then the appeal.
        val (login, appeal) = backend.log
        for (exchange in backend.log) {
            assertEquals("android", exchange.headers.getFirst("X-Device-Type"))
            assertEquals("1.0.0", exchange.headers.getFirst("X-Version-Name"))
            assertEquals(Build.BRAND, exchange.headers.getFirst("X-Device-Brand"))
            assertEquals(Build.MODEL, exchange.headers.getFirst("X-Device-Model"))
        }
        assertNull(login.headers.getFirst("Authorization"))
        // The appeal's Authorization header equals the issued token exactly, with no scheme
        // prefix, while the login carried none.
        assertEquals(login.token, appeal.headers.getFirst("Authorization"))
    }

    @Test
    fun envChoosesTheBaseUrlUnlessTheBackendSettingIsGiven() {
        // One client is reused; baseUrl builds a new Retrofit each time, so the current property
        // and EnvConfig are read on every check.
        val client = NetworkModule.provideOkHttpClient()
        fun baseUrl() = NetworkModule.provideRetrofit(client).baseUrl().toString()
        // While backend.url is set it wins over the env setting.
        assertEquals(backend.url(), baseUrl())

        System.clearProperty("backend.url")
        val expected = mapOf(
            null to "https://test.www.backend-host.example/backend-api/",
            1 to "https://test.www.backend-host.example/backend-api-dev/",
            3 to "https://pre.backend-host.example/backend-api/",
            4 to "https://www.backend-host.example/backend-api/",
        )
        // mapOf keeps insertion order, so the null entry runs first with nothing written, giving
        // the default URL. Each later entry stores its number under EnvConfig.SETTINGS_NAME and
        // reloads; for example, stored 4 selects the production host.
        for ((stored, url) in expected) {
            stored?.let { MMKV.defaultMMKV().encode(EnvConfig.SETTINGS_NAME, it) }
            EnvConfig.load()
            assertEquals(url, baseUrl())
        }
    }

    @Test
    fun responseProcessorSavesNewTokensAndSkipsLoginOnLoginAndLogoutPaths() {
        oneKeyLogin()
        val token = repository.session.auth
        fun reply(path: String, code: Int, auth: String? = null): Response = Response.Builder()
            .request(Request.Builder().url(backend.url() + path).build())
            .protocol(Protocol.HTTP_1_1).code(code).message("")
            .apply { auth?.let { header("Authorization", it) } }
            .build()
        // Fed hand-built responses directly, with no network exchange involved.
        val processor = ResponseProcessor()

        // A 200 reply without an Authorization header leaves the token; one with the header
        // replaces the session's auth.
        processor.process(reply("v2/user/appeal", 200))
        assertEquals(token, repository.session.auth)
        processor.process(reply("v2/user/appeal", 200, "refreshed-token"))
        assertEquals("refreshed-token", repository.session.auth)

        // A 401 on these login and logout paths logs out but shows no toast. Only a 401 on another
        // path, such as user info, shows the login prompt.
        for (path in listOf("v2/user/logout", "v2/auth/sms_verify_and_login", "v2/auth/login", "v2/auth/oauth_login")) {
            processor.process(reply(path, 401))
            assertFalse(repository.isLoggedIn())
        }
        assertNull(shownToast())

        askingForLogin { processor.process(reply("v2/user/info", 401)) }
        assertEquals("拉起登录-401报错", shownToast())
    }
}
