/*
 * Reacts to each HTTP response by its status code. A 200 carrying an Authorization header that
 * differs from the cached token saves that token through the account service's login data source.
 * A 401 clears the session and, unless the request was itself a login or logout call, starts
 * login. A 403 shows an appeal tip whose action routes the top activity to the home page. Other
 * codes are ignored, and UI steps are posted to the UI thread instead of running inside process.
 */
package com.jalvinex.ai.login.interceptor.http

import com.google.auto.service.AutoService
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.AppContextHolder
import com.jalvinex.ai.utils.ServiceLoaderUtils
import com.jalvinex.ai.utils.ThreadUtils
import account.AccountService
import app.entrypoint.EntryPoints
import account.LoginService
import app.logging.AppLogger
import app.http.ResponseProcessor as ResponseHandler
import com.chenenyu.router.Router
import app.toast.ToastUtils
import okhttp3.Response

/**
 * Registered in META-INF/services as an app.http.ResponseProcessor, so HttpInterceptor finds it by
 * service loading.
 */
@AutoService(ResponseHandler::class)
class ResponseProcessor : ResponseHandler {

    companion object {
        const val TAG = "ResponseProcessor"

        /**
         * Reached only from handleExpire, on the UI thread: it shows a toast, then asks the
         * service-loaded LoginService to log in.
         */
        private fun relogin() {
            AppLogger.info(TAG, "[handleExpire] login")
            ToastUtils.showNormal("拉起登录-401报错")
            ServiceLoaderUtils.loadService(LoginService::class.java).login()
        }

        private fun openAppealPage() {
            // The home route runs only when the top activity is an AppActivity; otherwise the
            // tip's action does nothing.
            ServiceLoaderUtils.loadService(LoginService::class.java).showAppealTip {
                val topActivity = ActivityTracker.topActivity
                if (topActivity is AppActivity) {
                    Router.build("xiaoxiang://home").go(topActivity)
                }
            }
        }
    }

    override fun process(response: Response) {
        when (response.code) {
            200 -> updateAuthorization(response)
            401 -> handleExpire(response)
            403 -> handleAppeal(response)
            else -> {}
        }
    }

    private fun updateAuthorization(response: Response) {
        // A reply without the header leaves the session as it is.
        val newToken = response.headers[AuthState.AUTH_HEADER] ?: return
        // The comparison skips a repeated save, so a cached "abc" with a header of "abc" writes
        // nothing, while a header of "abd" is saved.
        val curToken = AuthState.token
        if (curToken != newToken) {
            AppLogger.warn(TAG, "[checkAuth] update auth")
            EntryPoints.entryPointOf(AppContextHolder.context, AccountService::class.java)
                .loginDataSource().saveToken(newToken)
        }
    }

    private fun handleAppeal(response: Response) {
        AppLogger.warn(TAG, "[handleAppeal] url=${response.request.url}")
        ThreadUtils.runOnUiThread { openAppealPage() }
    }

    private fun handleExpire(response: Response) {
        AppLogger.warn(TAG, "[handleExpire] url=${response.request.url}")
        // The session is cleared before the path check, so a 401 from a login or logout call still
        // drops it.
        EntryPoints.entryPointOf(AppContextHolder.context, AccountService::class.java)
            .loginDataSource().clearSession()

        // Only the path is matched, so query strings do not matter, and endsWith also accepts any
        // prefix such as /api/v2/auth/login.
        val targetUrl = response.request.url.toUrl()
        val urlPath = targetUrl.path

        // 登录/登出接口返回401时不再拉起登录
        if (urlPath.endsWith("v2/user/logout") ||
            urlPath.endsWith("v2/auth/sms_verify_and_login") ||
            urlPath.endsWith("v2/auth/login") ||
            urlPath.endsWith("v2/auth/oauth_login")
        ) {
            AppLogger.warn(TAG, "[handleExpire] end due to the login/logout url")
            return
        }

        // Every other 401 starts login.
        ThreadUtils.runOnUiThread { relogin() }
    }
}
