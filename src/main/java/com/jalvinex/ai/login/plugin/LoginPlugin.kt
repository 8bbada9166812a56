/*
 * Exposes login operations to H5 pages through a container bridge plugin. onPrepare registers four
 * action names with the event filter, and handleEvent first checks that the hosting activity is
 * alive, then dispatches each action to a handler that replies through the bridge context. The
 * handlers load LoginService through ServiceLoaderUtils on each call instead of keeping a
 * reference. Login results reach the page later, through event observers bound to the activity's
 * lifecycle, while token updates are written to the account service's login data source.
 */
package com.jalvinex.ai.login.plugin

import account.AccountService
import androidx.lifecycle.Lifecycle
import app.bridge.sendCancel
import app.bridge.sendException
import app.bridge.sendParamError
import app.bridge.sendSuccess
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.framework.activity.BaseActivity
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.api.Reason
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.AppContextHolder
import com.jalvinex.ai.utils.ServiceLoaderUtils
import app.entrypoint.EntryPoints
import kotlinx.coroutines.Dispatchers
import app.logging.AppLogger
import account.LoginErrorEvent
import account.LoginEvent
import account.LoginService
import app.toast.ToastUtils

class LoginPlugin : H5SimplePlugin() {

    /**
     * The instance hash code in the tag keeps log lines from separate plugin instances apart.
     */
    val logTag = "LoginPlugin_${hashCode()}"

    companion object {
        const val GET_LOGIN_INFO_ACTION = "getLoginInfo"
        const val LOGIN_ACTION = "login"
        const val LOGOUT_ACTION = "logout"
        const val UPDATE_AUTH_ACTION = "updateAuth"
    }

    /**
     * Returns true for the four registered actions and false for any other action. A page whose
     * activity is no longer alive gets an exception reply and false before any action is examined.
     */
    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        if (!ActivityTracker.isAlive(event.activity)) {
            AppLogger.info(logTag, "[handleEvent] activity isn't alive, action=${event.action}")
            context.sendException("page isn't alive")
            return false
        }

        val loginService = ServiceLoaderUtils.loadService(LoginService::class.java)
        AppLogger.info(logTag, "[handleEvent] action=${event.action}, isLoggedIn=${loginService.isLoggedIn()}")

        return when (event.action) {
            GET_LOGIN_INFO_ACTION -> {
                sendLoginInfo(loginService, context)
                true
            }
            LOGIN_ACTION -> {
                handleLogin(event, context)
                true
            }
            LOGOUT_ACTION -> {
                handleLogout(event, context)
                true
            }
            UPDATE_AUTH_ACTION -> {
                handleUpdateAuth(event, context)
                true
            }
            else -> false
        }
    }

    /**
     * Replies with auth and uid from the current login state without checking isLoggedIn, so a
     * logged-out page gets whatever the state holds.
     */
    fun sendLoginInfo(loginService: LoginService, context: H5BridgeContext) {
        val loginState = loginService.loginState
        val result = JSONObject()
        result["auth"] = loginState.auth
        result["uid"] = loginState.uid
        context.sendSuccess(result)
    }

    fun handleLogin(event: H5Event, context: H5BridgeContext) {
        val loginService = ServiceLoaderUtils.loadService(LoginService::class.java)
        // When the user is already logged in, the handler replies at once with the existing auth
        // and a message and does not start a new login.
        if (loginService.isLoggedIn()) {
            val result = JSONObject()
            result["auth"] = loginService.loginState.auth
            result["msg"] = "already logged in"
            context.sendSuccess(result)
            return
        }

        // Only a BaseActivity host can register the lifecycle-bound observers below; any other
        // host gets an exception reply, and login is not started.
        when (val activity = event.activity) {
            is BaseActivity -> {
                // Reply to the page with the auth once the login event arrives
                AppScopeProvider.getViewModel(BaseViewModel::class.java).observeEvent(
                    activity,
                    LoginEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { e: LoginEvent ->
                    val result = JSONObject()
                    result["auth"] = e.session().auth
                    context.sendSuccess(result)
                }

                // Only a USER_CANCEL error produces a reply, a cancel. Other login errors send
                // nothing back, so the page receives no answer for them.
                AppScopeProvider.getViewModel(BaseViewModel::class.java).observeEvent(
                    activity,
                    LoginErrorEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { e: LoginErrorEvent ->
                    if (e.code() == Reason.USER_CANCEL) {
                        context.sendCancel()
                    }
                }

                AppLogger.info(logTag, "[login]")
                ToastUtils.showNormal("拉起登录-来自JSAPI")
                // Both observers are registered before login() is called, so they are already in
                // place when its events are posted.
                ServiceLoaderUtils.loadService(LoginService::class.java).login()
            }
            else -> context.sendException("h5 container is invalid!")
        }
    }

    /**
     * A logged-out user gets success at once. A logged-in user is logged out only from an
     * AppActivity host, and success is sent from the logout callback once logout completes.
     */
    fun handleLogout(event: H5Event, context: H5BridgeContext) {
        if (ServiceLoaderUtils.loadService(LoginService::class.java).isLoggedIn()) {
            when (event.activity) {
                is AppActivity -> ServiceLoaderUtils.loadService(LoginService::class.java).logout {
                    context.sendSuccess()
                }
                else -> {
                    context.sendException("h5 container is invalid!")
                }
            }
        } else {
            context.sendSuccess()
        }
    }

    fun handleUpdateAuth(event: H5Event, context: H5BridgeContext) {
        // Only the presence of the key is checked. The value is read as a string and saved as the
        // token through the account service entry point taken from the application context.
        if (event.param.containsKey("auth")) {
            EntryPoints.entryPointOf(AppContextHolder.context, AccountService::class.java)
                .loginDataSource()
                .saveToken(event.param.getString("auth"))
            context.sendSuccess()
        } else {
            context.sendParamError("params doesn't contains auth.")
        }
    }

    /**
     * These four registrations are what route the actions to handleEvent, so a new action needs
     * both a filter entry here and a branch there.
     */
    override fun onPrepare(filter: H5EventFilter) {
        filter.addAction(GET_LOGIN_INFO_ACTION)
        filter.addAction(LOGIN_ACTION)
        filter.addAction(LOGOUT_ACTION)
        filter.addAction(UPDATE_AUTH_ACTION)
    }
}
