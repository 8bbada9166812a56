/*
 * Lets a route through when the user is logged in, when its scheme, host and path match a
 * whitelist entry, or when the target web page does not ask for login through a needLogin
 * parameter. Otherwise it starts login and blocks the route. If the routing context is a
 * BaseActivity, it also observes the next LoginEvent and re-routes the original request when that
 * event arrives. pendingRoute holds that single observer. A new interception cancels the previous
 * observer, and the observer cancels the stored job when it fires.
 */
package com.jalvinex.ai.login.interceptor.router

import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.alipay.mobile.nebulax.common.utils.UrlUtils
import com.chenenyu.router.annotation.Interceptor
import com.jalvinex.ai.framework.activity.BaseActivity
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.utils.ServiceLoaderUtils
import account.LoginEvent
import account.LoginService
import app.logging.AppLogger
import com.chenenyu.router.Router
import com.chenenyu.router.RouteResponse
import com.chenenyu.router.RouteInterceptor
import app.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * 路由登录拦截：未登录时拉起登录
 */
@Interceptor("login")
class LoginInterceptor : RouteInterceptor {

    companion object {
        const val TAG = "LoginInterceptor"
    }

    /** The observer of the route waiting for login: one at a time, ended once it re-routes. */
    private var pendingRoute: Job? = null

    // 白名单uri，比较时只关注scheme+host+path
    private val whiteList: List<Uri> = listOf(
        Uri.parse("xiaoxiang://home"),
        Uri.parse("xiaoxiang://kol")
    )

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        // 1. 如果已登录，放行
        val isLoggedIn = ServiceLoaderUtils.loadService(LoginService::class.java).isLoggedIn()
        if (isLoggedIn) {
            AppLogger.info(TAG, "[intercept] isLoggedIn=true")
            return chain.process()
        }

        // 2. 如果命中白名单，放行
        val request = chain.request()
        val uri = request.uri()
        if (isInWhiteList(whiteList, uri)) {
            AppLogger.info(TAG, "[intercept] $uri is in the white list")
            return chain.process()
        }

        // 3. 如果目标跳转页面 不需要登录校验，放行
        val uriH5 = Uri.parse("xiaoxiang://web")
        val isH5NativeRouter = uri.host == uriH5.host && uri.scheme == uriH5.scheme
        val isWebUrl = (uri.scheme == "http" || uri.scheme == "https")
        AppLogger.info(TAG, "[intercept] uri=$uri, isH5NativeRouter=$isH5NativeRouter, isWebUrl=$isWebUrl")
        if (isH5NativeRouter) {
            // url参数中的h5地址needLogin缺失或为false时放行
            val h5Url = uri.getQueryParameter("url")
            h5Url?.takeIf { it.isNotEmpty() }?.let {
                // The wrapped address is decoded before parsing so that its own needLogin can be
                // read; a missing or empty url falls through to the later checks.
                val decodedUrl = UrlUtils.decode(it)
                val needLogin = Uri.parse(decodedUrl).getQueryParameter("needLogin")
                when {
                    needLogin.isNullOrEmpty() -> return chain.process()
                    // Any other value, such as "true" or "1", means login is required and falls
                    // through to interception.
                    needLogin.equals("false", ignoreCase = true) -> return chain.process()
                    else -> {}
                }
            }
        }

        // 作为非native的h5时
        if (isWebUrl) {
            // For a plain web link, needLogin is read from the link itself, so a link ending in
            // ?needLogin=False passes.
            val needLogin = uri.getQueryParameter("needLogin")
            when {
                needLogin.isNullOrEmpty() -> return chain.process()
                needLogin.equals("false", ignoreCase = true) -> return chain.process()
                else -> {}
            }
        }

        // 4. 拦截uri，拉起登录后再异步拉起uri
        AppLogger.info(TAG, "[intercept] need intercept and navigate to login")
        ToastUtils.showNormal("拉起登录-目标页需要前置校验")
        // Login starts even when the context is not a BaseActivity; in that case no re-route is
        // set up.
        ServiceLoaderUtils.loadService(LoginService::class.java).login()
        val context = chain.context
        if (context is BaseActivity) {
            // Dropping an older observer means only the latest blocked route reopens after login.
            pendingRoute?.cancel()
            pendingRoute = AppScopeProvider.getViewModel(BaseViewModel::class.java)
                .observeEvent<LoginEvent>(
                    context,
                    LoginEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) {
                    // 收到登录事件后跳转目标页
                    pendingRoute?.cancel()
                    AppLogger.info(TAG, "[intercept] receive login event and navigate to target page")
                    // The observer re-routes using the original request and the same activity.
                    Router.build(chain.request()).go(context)
                }
        }

        // Stops the current navigation; the target opens only through the observer above.
        return chain.intercept()
    }

    private fun isInWhiteList(list: List<Uri>, target: Uri): Boolean {
        for (uri in list) {
            if (isSameRoute(uri, target)) {
                return true
            }
        }
        return false
    }

    /**
     * Routes are equal only when scheme, host and path all match; two null parts count as equal.
     */
    private fun isSameRoute(uri: Uri, other: Uri): Boolean {
        if (uri.scheme != other.scheme) {
            return false
        }

        if (uri.host != other.host) {
            return false
        }

        if (uri.path != other.path) {
            return false
        }
        return true
    }
}
