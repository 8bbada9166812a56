/*
 * Implements the app's login service. Session state comes from a login data source resolved
 * through an entry point. Login opens a route from the top activity. Logout and appeal requests
 * run as flows in an activity's lifecycle scope, and their results become toasts through two
 * collectors. At construction the object also registers for activity lifecycle callbacks and
 * counts login screens that are alive, so login() can skip opening another one while one exists.
 */
package com.jalvinex.ai.login.provider

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.UiThread
import androidx.lifecycle.lifecycleScope
import app.entrypoint.EntryPoints
import app.logging.AppLogger
import app.toast.ToastUtils
import com.google.auto.service.AutoService
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.BottomDialog
import com.jalvinex.ai.commonui.dialog.CancelListener
import com.jalvinex.ai.commonui.dialog.CloseListener
import com.jalvinex.ai.commonui.dialog.ConfirmListener
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.login.R
import com.jalvinex.ai.login.data.LoginDataSource
import com.jalvinex.ai.login.onekey.OneKeyLoginActivity
import com.jalvinex.ai.login.phone.PhoneLoginActivity
import com.jalvinex.ai.login.standard.LoginActivity
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginActivity
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.AppContextHolder
import com.jalvinex.ai.utils.ThreadUtils
import com.chenenyu.router.Router
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import account.LoginService
import account.LoginSession
import result.Result
import result.displayFailure
import account.AccountService

/**
 * AutoService lists this class as a LoginService implementation for service loading. Each instance
 * that is built registers its own lifecycle callbacks.
 */
@AutoService(LoginService::class)
class LoginProviderImpl : Application.ActivityLifecycleCallbacks, LoginService {

    companion object {
        private const val TAG = "LoginServiceImpl"
        /**
         * Exact class names are compared against created and destroyed activities, so a subclass
         * with a different name is not counted.
         */
        private val loginActivityNames: List<String> = listOf(
            OneKeyLoginActivity::class.java.name,
            PhoneLoginActivity::class.java.name,
            LoginActivity::class.java.name,
            ThirdPartyLoginActivity::class.java.name,
        )
    }

    private val loginRepository: LoginDataSource
    /**
     * Net number of listed activities created and not yet destroyed. It changes only in
     * onActivityCreated and onActivityDestroyed, and isLoggingIn() reads it.
     */
    private var loggingInCount = 0

    /**
     * Resolves the repository, then registers this object with the application. The registration
     * is never removed here.
     */
    init {
        loginRepository = EntryPoints.entryPointOf(AppContextHolder.context, AccountService::class.java)
            .loginDataSource()
        AppContextHolder.context.registerActivityLifecycleCallbacks(this)
    }

    override val loginState: LoginSession
        get() = loginRepository.session

    override fun isLoggedIn(): Boolean {
        return loginRepository.isLoggedIn()
    }

    @UiThread
    override fun showAppealTip(onDismiss: () -> Unit) {
        // Only an AppActivity can host the dialog. If any other activity is on top, or none is,
        // the method logs and returns without calling onDismiss.
        val activity = ActivityTracker.topActivity as? AppActivity
        AppLogger.info(TAG, "[showAppealTip] activity=$activity")
        if (activity == null) {
            return
        }
        // Close and cancel only dismiss the dialog. DismissCallback runs onDismiss on every
        // dismissal. Confirm starts the appeal request and does not dismiss the dialog itself.
        BottomDialog.Builder(activity)
            .setContentLayout(R.layout.account_illegal_tip)
            .setTitle("账号异常")
            .setOnDismissListener(DismissCallback(onDismiss))
            .setOnCloseListener(CloseCallback())
            .setCancelButton("我知道了", CancelCallback())
            .setConfirmButton("我要申诉", ConfirmCallback(activity, this))
            .show()
    }

    override fun logout(onSuccess: () -> Unit) {
        AppLogger.info(TAG, "[logout] isLoggedIn=${isLoggedIn()}")
        // Nothing happens, and onSuccess is not called, when no one is logged in or no AppActivity
        // is on top.
        if (!isLoggedIn()) {
            return
        }
        val activity = ActivityTracker.topActivity as? AppActivity
        if (activity == null) {
            return
        }
        // The coroutine lives in the activity's lifecycle scope, so destroying that activity
        // cancels collection, and the toast and onSuccess may never happen.
        activity.lifecycleScope.launch {
            // The two lambdas show and hide the wait dialog. Each is wrapped in runOnUiThread, so
            // the dialog is touched on the UI thread whatever thread calls them.
            loginRepository.requestLogout(
                { ThreadUtils.runOnUiThread { activity.showWaitDialog() } },
                {
                    ThreadUtils.runOnUiThread {
                        activity.dismissDialog()
                    }
                }
            )
                .collect(LogoutResultCollector(onSuccess))
        }
    }

    /**
     * For example, after one login activity is created and none are destroyed, the count is 1 and
     * this returns true.
     */
    fun isLoggingIn(): Boolean = loggingInCount > 0

    @UiThread
    override fun login() {
        AppLogger.info(TAG, "[login] isLoggedIn=${isLoggedIn()}, isLoggingIn=${isLoggingIn()}")
        // 只有当不在登录态, 也不是登录页面的时候才拉起登录页
        if (isLoggedIn() || isLoggingIn()) {
            return
        }

        // With no top activity, login does nothing and gives no feedback.
        val topActivity = ActivityTracker.topActivity ?: return
        Router
            .build("one_key_login")
            .go(topActivity)
    }

    class CloseCallback : CloseListener {
        override fun onClose(dialog: BaseDialog) {
            AppLogger.info(TAG, "[showAppealTip][onClose]")
            dialog.dismiss()
        }
    }

    class CancelCallback : CancelListener {
        override fun onCancel(dialog: BaseDialog) {
            AppLogger.info(TAG, "[showAppealTip][onCancel]")
            dialog.dismiss()
        }
    }

    class ConfirmCallback(
        private val activity: AppActivity,
        private val impl: LoginProviderImpl
    ) : ConfirmListener {
        override fun onConfirm(dialog: BaseDialog) {
            AppLogger.info(TAG, "[showAppealTip][onConfirm]")
            // Uses the activity captured when the dialog was shown, not whatever activity is on
            // top when the button is pressed.
            activity.lifecycleScope.launch {
                impl.loginRepository
                    .requestAppeal(
                        { ThreadUtils.runOnUiThread { activity.showWaitDialog() } },
                        { ThreadUtils.runOnUiThread { activity.dismissDialog() } }
                    ).collect(AppealResultCollector)
            }
        }
    }

    class DismissCallback(private val callback: () -> Unit) : BaseDialog.DismissListener {
        override fun onDismiss(dialog: BaseDialog) {
            callback.invoke()
        }
    }

    class LogoutResultCollector(
        private val onSuccess: () -> Unit
    ) : FlowCollector<Result<*>> {
        /**
         * Each emitted value is handled, so a flow that emits several Success values shows several
         * toasts and calls onSuccess once for each.
         */
        override suspend fun emit(value: Result<*>) {
            handleResult(value)
        }

        /**
         * 处理退出登录结果
         *
         * @param result 退出登录结果，可能是成功或失败
         */
        private suspend fun handleResult(result: Result<*>) {
            // A Failure shows its display text and skips onSuccess.
            when (result) {
                is Result.Success<*> -> {
                    ToastUtils.showDefault("退出登录")
                    // 直接回调，不做任何额外处理
                    onSuccess.invoke()
                }

                is Result.Failure -> {
                    ToastUtils.showDefault(result.displayFailure())
                }
            }
        }
    }

    /**
     * Holds no state, so one shared object serves every confirm press.
     */
    object AppealResultCollector : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) {
            handleResult(value)
        }

        /**
         * 处理申诉结果
         *
         * @param result 申诉结果，可能是成功或失败
         */
        private suspend fun handleResult(result: Result<*>) {
            // Both branches use warning toasts. A Failure shows the text produced by
            // displayFailure().
            when (result) {
                is Result.Success<*> -> {
                    ToastUtils.showWarning("已提交申诉，请耐心等待")
                }

                is Result.Failure -> {
                    ToastUtils.showWarning(result.displayFailure())
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val activityClassName = activity.javaClass.name
        // Counting on create and destroy, rather than start and stop, means a login screen in the
        // background still counts as logging in.
        if (loginActivityNames.contains(activityClassName)) {
            ++loggingInCount
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val activityClassName = activity.javaClass.name
        // Paired with the increment in onActivityCreated, so the count returns to zero once every
        // listed activity has been destroyed.
        if (loginActivityNames.contains(activityClassName)) {
            --loggingInCount
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing here.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, out: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
