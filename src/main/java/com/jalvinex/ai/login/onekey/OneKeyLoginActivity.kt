/*
 * Runs phone-number one-key login through the verify SDK, whose own authorization activity sits on
 * top of this activity. initData picks the scene from the injected tmpToken, builds the token
 * listener and helper, creates the page config and starts the auth page. Application-wide
 * lifecycle callbacks spot the SDK's activities by class name, style them and hold the auth page
 * in currentActivity, which later routing and dialogs use. Token callbacks hand a token to the
 * view model, fall back to another login page, or post a cancel event. Observers then finish this
 * activity once a login result arrives.
 */
package com.jalvinex.ai.login.onekey

import account.LoginEvent
import account.LoginService
import account.UserCancelEvent
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.chenenyu.router.Router
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.CloseListener
import com.jalvinex.ai.commonui.dialog.ConfirmListener
import com.jalvinex.ai.commonui.dialog.MessageDialog
import com.jalvinex.ai.commonui.dialog.MessageType
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.R
import com.jalvinex.ai.login.api.Channel
import com.jalvinex.ai.login.api.Reason
import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.standard.LoginActivity
import com.jalvinex.ai.utils.AppContextHolder
import com.jalvinex.ai.utils.ServiceLoaderUtils
import com.jalvinex.ai.utils.ThreadUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import dagger.hilt.android.AndroidEntryPoint
import com.jalvinex.ai.login.databinding.OneKeyLoginBinding
import kotlinx.coroutines.Dispatchers
import app.logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import result.Result
import app.tag.activityTag
import app.toast.ToastUtils
import tracking.EventTracker
import app.ui.setVisibleOrGone
import kotlin.properties.Delegates

/**
 * Host activity with no visible role of its own: it launches the SDK page, listens to every
 * activity in the app through the lifecycle callbacks, and finishes itself on cancel, failure or a
 * login result.
 */
@AndroidEntryPoint
@Route("one_key_login")
class OneKeyLoginActivity: Hilt_OneKeyLoginActivity(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Exact class names of the SDK's activities. Matching uses javaClass.name equality, so a
         * subclass or renamed activity is not recognised.
         */
        const val AUTH_WEB_ACTIVITY = "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity"
        const val LOGIN_AUTH_ACTIVITY = "com.mobile.auth.gatewayauth.LoginAuthActivity"

        /**
         * 判断是否为登录授权页面（授权页）
         */
        private fun isLoginAuthActivity(activity: Activity): Boolean {
            return activity.javaClass.name == LOGIN_AUTH_ACTIVITY
        }

        /**
         * 判断是否为认证网页
         */
        private fun isAuthWebActivity(activity: Activity): Boolean {
            return activity.javaClass.name == AUTH_WEB_ACTIVITY
        }
    }
    private lateinit var binding: OneKeyLoginBinding
    private val viewModel: OneKeyLoginViewModel by viewModels()
    /**
     * Built in initTokenListener and passed to both UMVerifyHelper.getInstance calls, so every SDK
     * token result comes back here.
     */
    private var tokenResultListener: UMTokenResultListener? = null

    /**
     * The live SDK auth activity, set in onActivityCreated and cleared in onActivityDestroyed. It
     * stays null while that page is not alive, and showPrivacyDialog returns early in that case.
     */
    private var currentActivity: Activity? = null
    /**
     * Injected by Router.injectParams in initParams. A non-null value switches the scene to
     * BIND_PHONE and is passed on to the view model and the phone_login route.
     */
    @InjectParam
    @JvmField
    var tmpToken: String? = null
    // 免密登录实例
    private var phoneNumberAuthHelper: UMVerifyHelper by Delegates.notNull()
    /**
     * Assigned in initData. onResume reads it, so initData must have run before the first onResume
     * or the delegate throws.
     */
    private var oneKeyLoginUiConfig: OneKeyLoginPage by Delegates.notNull()

    /**
     * Ids of the third-party layout's buttons, whose clicks need the agreement check in onClick.
     * The list is filled only in STANDARD scene, so in BIND_PHONE every click takes onClick's else
     * branch. Each onViewCreated call appends the ids again, and contains() treats duplicates the
     * same as a single entry.
     */
    private val viewIds = mutableListOf<Int>()
    // 默认在一键登录页（1），携带tmpToken时为绑定场景（2）
    private var loginScene = UIType.STANDARD
    override fun createContentView(): View {
        binding = OneKeyLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Used for the BIND_PHONE scene: a single "switch to phone login" text view, handled in
     * onClick's else branch without any agreement check.
     */
    private fun addSwitchPhoneLayout() {
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            UMAuthRegisterXmlConfig.Builder()
            .setLayout(R.layout.view_one_key_login_switch_phone, object : UMAbstractPnsViewDelegate() {
                override fun onViewCreated(view: View) {
                    setClickListeners(view.findViewById<View>(R.id.tv_switch_phone_login))
                }
            }).build())
    }

    /**
     * WeChat and QQ close the SDK page and this activity before routing from currentActivity with
     * the channel. The phone entry routes without closing anything, so the auth page stays
     * underneath.
     */
    private fun handleSwitchClick(view : View) {
        when (view.id) {
            R.id.iv_switch_wx_login -> {
                AppLogger.info(activityTag(), "[continueSwitchLogin] wechat/weixin login")
                EventTracker.track("one_key_login_weixn_login")
                quitAndFinish()
                Router
                    .build("third_party_login")
                    .with("channel", Channel.WECHAT)
                    .go(currentActivity)
            }
            R.id.iv_switch_qq_login -> {
                AppLogger.info(activityTag(), "[continueSwitchLogin] qq login")
                EventTracker.track("one_key_login_qq_login")
                quitAndFinish()
                Router
                    .build("third_party_login")
                    .with("channel", Channel.QQ)
                    .go(currentActivity)
            }
            R.id.iv_switch_phone_login -> {
                AppLogger.info(activityTag(), "[continueSwitchLogin] phone login")
                EventTracker.track("one_key_login_phone_number_login")
                Router
                    .build("phone_login")
                    .go(currentActivity)
            }
        }
    }

    /**********************************
     * 启动一键登录
     **********************************/
    private fun startOneKeyLogin() {
        // Re-fetches the helper with the same listener; initTokenListener has already assigned it
        // once.
        phoneNumberAuthHelper = UMVerifyHelper.getInstance(application.applicationContext, tokenResultListener)
        // The SDK reports UI events as a code plus a JSON string. A malformed JSON, or a missing
        // isChecked, name or url key, throws JSONException, which is swallowed so the click is
        // simply ignored.
        phoneNumberAuthHelper.setUIClickListener { code, _, jsonString ->
            try {
                val jsonObj = JSONObject(jsonString)
                when (code) {
                    "700000" -> {
                        AppLogger.info(activityTag(), "[setUIClickListener] CODE_ERROR_USER_CANCEL")
                        // 点击返回按钮（一键登录）
                        quitAndFinish()
                    }
                    "700001" -> {
                        AppLogger.info(activityTag(), "[setUIClickListener] CODE_ERROR_USER_SWITCH")
                        // 点击切换按钮（一键登录）
                    }
                    "700002" -> {
                        AppLogger.info(activityTag(), "[setUIClickListener] CODE_ERROR_USER_LOGIN_BTN")
                        // 点击登录按钮（一键登录）
                    }
                    "700003" -> {
                        // 点击check box，埋点并记录勾选状态
                        val isChecked = jsonObj.getBoolean("isChecked")
                        AppLogger.info(activityTag(), "[setUIClickListener] CODE_ERROR_USER_CHECKBOX, checkbox=$isChecked")
                        if (isChecked) {
                            EventTracker.track("one_key_login_agreement_read_agree")
                        } else {
                            EventTracker.track("one_key_login_agreement_read_disagree")
                        }
                        // Only this branch writes checkState. Until the user taps the checkbox it
                        // keeps whatever value the view model starts with, and onClick shows the
                        // agreement dialog only for an explicit false.
                        viewModel.checkState.value = isChecked
                    }
                    "700004" -> {
                        val name: String? = jsonObj.getString("name")
                        val url: String? = jsonObj.getString("url")
                        AppLogger.info(activityTag(), "[setUIClickListener] CODE_ERROR_USER_PROTOCOL_CONTROL, name=$name, url=$url")
                    }
                }
            } catch (_: JSONException) {
            }
        }
        // 移除通用view + 原生view
        phoneNumberAuthHelper.removeAuthRegisterXmlConfig()
        // Clears both kinds of registered config before adding the scene layout, so only the
        // current scene's custom layout is registered.
        phoneNumberAuthHelper.removeAuthRegisterViewConfig()

        // Order matters: the custom layout and configure() must be applied before getLoginToken
        // opens the auth page. The outcome is delivered to tokenResultListener, not returned.
        addLayoutByScene()
        // 应用授权页配置
        oneKeyLoginUiConfig.configure()
        // 启动免密登录页面
        phoneNumberAuthHelper.getLoginToken(this, 4000)
    }

    /**
     * Closes the SDK page, releases the page config, then finishes this activity. The LoginEvent
     * observer, the WeChat/QQ switches and the onTokenSuccess error path all use it.
     */
    private fun quitAndFinish() {
        AppLogger.info(activityTag(), "[quitAndFinish]")
        phoneNumberAuthHelper.quitLoginPage()
        oneKeyLoginUiConfig.release()
        finish()
    }

    /**
     * Fallback used when one-key login cannot continue. STANDARD opens the regular login page with
     * a bottom-in animation. BIND_PHONE opens phone login carrying tmpToken, so the binding flow
     * keeps its token.
     */
    private fun routeLoginPage() {
        when (loginScene) {
            UIType.STANDARD -> {
                EventTracker.track("launch_one_key_login_failed")
                Router
                    .build("login")
                    .go(this)
                overridePendingTransition(com.jalvinex.ai.commonui.R.anim.bottom_in_activity, 0)
            }
            UIType.BIND_PHONE -> {
                EventTracker.track("bind_launch_one_key_login_failed")
               Router
                   .build("phone_login")
                   .with("tmpToken", tmpToken)
                   .go(this)
           }
        }
    }

    /**
     * 初始化token监听
     */
    private fun initTokenListener() {
        tokenResultListener = object : UMTokenResultListener {
            // 拉取token失败，切换到其他登录方式
            override fun onTokenFailed(msg: String) {
                // The SDK page is closed and the config released first, whichever branch follows.
                AppLogger.warn(this@OneKeyLoginActivity.activityTag(), "[onTokenFailed] msg=$msg")
                phoneNumberAuthHelper.quitLoginPage()
                oneKeyLoginUiConfig.release()
                // fromJson may give null here (a safe call is used), and null falls through to the
                // fallback route.
                val tokenRet = UMTokenRet.fromJson(msg)
                // 一键登录页面用户实际点击返回
                if ("700000" == tokenRet?.code) {
                    AppLogger.info(this@OneKeyLoginActivity.activityTag(), "[onTokenFailed] user cancel")
                    // A user cancel does not route anywhere. It posts UserCancelEvent on the
                    // app-scope view model, so other app code can react, and then finishes at
                    // once.
                    val event = UserCancelEvent(Reason.USER_CANCEL)
                    AppLogger.info("EventBus", "[postEvent] scope=app, event=" + UserCancelEvent::class.java.simpleName + ", delay=0")
                    AppScopeProvider.getViewModel(BaseViewModel::class.java)
                        .postEvent(UserCancelEvent::class.java.name, event, 0L)
                    finish()
                    return
                }
                AppLogger.info(this@OneKeyLoginActivity.activityTag(), "[onTokenFailed] route login page")
                routeLoginPage()
                // 延迟500ms关闭当前页面
                ThreadUtils.postDelayed({ finish() }, 500)
            }

            // 拉取token成功
            override fun onTokenSuccess(msg: String) {
                try {
                    // Unlike onTokenFailed, tokenRet is dereferenced directly. Any exception here,
                    // including a parse failure, goes to the catch block, which routes to the
                    // fallback page and closes everything.
                    val tokenRet = UMTokenRet.fromJson(msg)
                    AppLogger.info(this@OneKeyLoginActivity.activityTag(), "[onTokenSuccess] code=${tokenRet.code}")
                    // 获取token成功
                    if ("600000" == tokenRet.code) {
                        when (loginScene) {
                            UIType.STANDARD -> {
                                EventTracker.track("one_key_login_click")
                            }
                            UIType.BIND_PHONE -> {
                                EventTracker.track("bind_one_key_login_click")
                            }
                        }
                        phoneNumberAuthHelper.quitLoginPage()
                        oneKeyLoginUiConfig.release()
                        // The token is sent for the server login. The result comes back through
                        // viewModel.loginResult, which the observer in initObserver uses to finish
                        // the activity. The method returns so the 600001 check is skipped.
                        viewModel.oneKeyLogin(tokenRet.token, tmpToken)
                        return
                    }
                    // 600001 only logs that the auth page opened; other codes are ignored here.
                    if ("600001" == tokenRet.code) {
                        AppLogger.info(this@OneKeyLoginActivity.activityTag(), "[onTokenSuccess] start auth page success")
                    }
                } catch (e: Exception) {
                    AppLogger.warn(this@OneKeyLoginActivity.activityTag(), "[onTokenSuccess] exception", e)
                    routeLoginPage()
                    quitAndFinish()
                }
            }
        }
        // Must run before BaseOneKeyLoginPage.create in initData, which reads
        // phoneNumberAuthHelper.
        phoneNumberAuthHelper = UMVerifyHelper.getInstance(application, tokenResultListener)
    }

    /**
     * Picks the extra layout drawn inside the SDK page: third-party buttons for STANDARD, the
     * switch-to-phone link for BIND_PHONE.
     */
    private fun addLayoutByScene() {
        when (loginScene) {
            UIType.STANDARD -> {
                addThirdPartyLayout()
            }
            UIType.BIND_PHONE -> {
                addSwitchPhoneLayout()
            }
        }
    }

    // 用户协议确认弹窗
    private fun showPrivacyDialog(view: View) {
        // Shown over the SDK auth page, so it needs that activity as its host.
        val activity = currentActivity ?: return
        MessageDialog.Builder(activity)
            .setTitle("用户协议及隐私政策")
            .setMessage(LoginActivity.buildAgreementText(activity, "同意《用户协议》、《隐私政策》"))
            .setMessageType(MessageType.HTML)
            .setConfirmButton("同意并继续", object : ConfirmListener {
                // Agreeing runs the same switch action the user tapped, then closes the dialog. It
                // does not write checkState, so the next tap asks again while the state is still
                // false.
                override fun onConfirm(dialog: BaseDialog) {
                    handleSwitchClick(view)
                    dialog.dismiss()
                }
            })
            .setOnCloseListener(DismissDialogListener())
            .show()
    }

    /**
     * Closing only dismisses the dialog; no login action runs.
     */
    class DismissDialogListener : CloseListener {
        override fun onClose(dialog: BaseDialog) {
            dialog.dismiss()
        }
    }


    private fun addThirdPartyLayout() {
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_one_key_login_switch_third_party, object : UMAbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        // WeChat and QQ buttons are shown only when that app is installed on the
                        // device. The phone button is always kept.
                        view.findViewById<View>(R.id.iv_switch_wx_login)
                            .setVisibleOrGone(UMShareAPI.get(currentActivity).isInstall(currentActivity, SHARE_MEDIA.WEIXIN))
                        view.findViewById<View>(R.id.iv_switch_qq_login)
                            .setVisibleOrGone( UMShareAPI.get(currentActivity).isInstall(currentActivity, SHARE_MEDIA.QQ))
                        // 为子组件增加点击监听
                        setClickListeners(view.findViewById(R.id.iv_switch_wx_login), view.findViewById(R.id.iv_switch_phone_login), view.findViewById(R.id.iv_switch_qq_login))
                        viewIds.add(R.id.iv_switch_phone_login)
                        viewIds.add(R.id.iv_switch_wx_login)
                        viewIds.add(R.id.iv_switch_qq_login)
                    }
                }).build())
    }

    /**
     * Registered on the application context, so callbacks arrive for every activity in the app
     * until onDestroy unregisters them. tmpToken must already be injected by initParams here, or
     * the scene stays STANDARD.
     */
    override fun initData() {
        // 注册活动生命周期回调
        AppContextHolder.context.registerActivityLifecycleCallbacks(this)
        // 判断是以哪种形式打开一键登录页
        if (tmpToken != null) loginScene = UIType.BIND_PHONE
        initTokenListener()

        oneKeyLoginUiConfig = BaseOneKeyLoginPage.create(loginScene, AppContextHolder.context, phoneNumberAuthHelper)
        startOneKeyLogin()
    }

    /**********************************
     * 初始化观察者
     **********************************/
    override fun initObserver() {
        // Loading state from the view model drives the wait dialog during the server login.
        viewModel.loading.observe(this) { show ->
            if (show) {
                showWaitDialog()
            } else {
                dismissDialog()
            }
        }
        viewModel.toastMessage.observe(this) { event ->
            event.contentIfNotHandled?.let { ToastUtils.showDefault(it) }
        }
        // contentIfNotHandled yields each result once. Success on a banned account shows the
        // appeal tip and finishes only from its callback. Other successes and any failure toast
        // and finish. A null content (already handled) finishes silently.
        viewModel.loginResult.observe(this) { event ->
            val content = event.contentIfNotHandled
            if (content is Result.Success<*>) {
                // Assumes the success payload is a LoginResponse; another type would throw a
                // ClassCastException.
                if ((content.data as LoginResponse).is_banned == true) {
                    ServiceLoaderUtils.loadService(LoginService::class.java).showAppealTip { finish() }
                } else {
                    ToastUtils.showDefault("登录成功")
                    finish()
                }
            } else if (content is Result.Failure) {
                ToastUtils.showDefault("登录失败，请稍后再试")
                finish()
            } else if (content == null) {
                finish()
            }
        }

        // 观察LoginEvent事件
        AppScopeProvider.getViewModel(BaseViewModel::class.java)
            .observeEvent(this, LoginEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: LoginEvent ->
                quitAndFinish()
            }
    }

    override fun initParams() {
        // 这个会触发@InjectParam对应字段的赋值
        Router.injectParams(this)
    }

    override fun initView() {
    }

    /**
     * 设置状态栏配置，实现沉浸式
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 配置授权页状态栏
        if (isLoginAuthActivity(activity) || isAuthWebActivity(activity)) {
            ImmersionBar.with(activity).statusBarDarkFont(true).init()
            if (isLoginAuthActivity(activity)) {
                currentActivity = activity
            }
        }
    }

    /**
     * 清理当前的持有activity实例
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (isLoginAuthActivity(activity)) {
            currentActivity = null
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    /**
     * Tracks an exposure event each time the SDK auth page resumes, named by scene, so returning
     * to it counts again.
     */
    override fun onActivityResumed(activity: Activity) {
        if (isLoginAuthActivity(activity)) {
            when (loginScene) {
                UIType.STANDARD -> {
                    EventTracker.track("one_key_login")
                }
                UIType.BIND_PHONE -> {
                    EventTracker.track("bind_one_key_login")
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Buttons in viewIds need the agreement: only an explicit false checkState opens the privacy
     * dialog, while true or null goes straight to the switch. Any other view is treated as the
     * binding link.
     */
    override fun onClick(view: View) {
        if (viewIds.contains(view.id)) {
            AppLogger.info(activityTag(), "[onClick] checkState=${viewModel.checkState.value}")
            if (viewModel.checkState.value == false) {
                showPrivacyDialog(view)
            } else {
                handleSwitchClick(view)
            }
        } else {
            AppLogger.info(activityTag(), "[onClick] binding")
            when (view.id) {
                R.id.tv_switch_phone_login -> {
                    EventTracker.track("bind_one_key_login_phone_number_login")
                    Router
                        .build("phone_login")
                        .with("tmpToken", tmpToken)
                        .go(currentActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消注册活动生命周期回调
        AppContextHolder.context.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the page config; this throws if initData never assigned it.
        oneKeyLoginUiConfig.onResume()
    }
}
