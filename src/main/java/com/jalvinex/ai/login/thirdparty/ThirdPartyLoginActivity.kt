/*
 * Runs a QQ or WeChat login through the Umeng social SDK and passes the resulting token pair to
 * the view model. initData picks the platform from the injected channel and asks the SDK for
 * platform info. authListener gets the outcome and, when both access_token and openid are present,
 * calls viewModel.login. initObserver turns the view model's loading flag into a wait dialog and
 * its result into navigation: a non-empty tmp_token routes to phone binding, and any other success
 * goes to handleSuccessResponse. The screen also finishes when an app-wide LoginEvent arrives, and
 * the SDK is fed this activity's results and saved state and is released on destroy.
 */
package com.jalvinex.ai.login.thirdparty

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.jalvinex.ai.login.databinding.ThirdPartyLoginBinding
import app.logging.AppLogger
import app.tag.activityTag
import app.toast.ToastUtils
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.api.Channel
import com.jalvinex.ai.login.data.remote.model.ThirdPartyResponse
import com.jalvinex.ai.utils.ServiceLoaderUtils
import com.jalvinex.ai.utils.ThreadUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import dagger.hilt.android.AndroidEntryPoint
import com.chenenyu.router.Router
import kotlinx.coroutines.Dispatchers
import account.LoginEvent
import account.LoginService
import result.Result

@AndroidEntryPoint
@Route("third_party_login")
class ThirdPartyLoginActivity : Hilt_ThirdPartyLoginActivity() {

    private lateinit var binding: ThirdPartyLoginBinding

    private val viewModel: ThirdPartyLoginViewModel by viewModels()

    // 1: QQ, 2: 微信
    @InjectParam @JvmField var channel: Int = -1

    /**
     * Each of the three end callbacks either finishes the activity or starts the server login;
     * onStart only logs.
     */
    private val authListener = object : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            AppLogger.info(this@ThirdPartyLoginActivity.activityTag(), "[onCancel] platform=$platform, action=$action")
            finish()
        }

        override fun onComplete(
            platform: SHARE_MEDIA,
            action: Int,
            data: Map<String?, String?>
        ) {
            // Only the keys of data are logged, not the token values.
            AppLogger.info(this@ThirdPartyLoginActivity.activityTag(), "[onComplete] platform=$platform, action=$action, data=${data.keys}")
            val accessToken = data["access_token"]
            val openId = data["openid"]
            // Both values must be non-empty. For example, an access_token with a null openid shows
            // the warning and closes the screen without calling the server.
            if (accessToken.isNullOrEmpty() || openId.isNullOrEmpty()) {
                ToastUtils.showWarning("获取信息失败，请重新再试")
                finish()
            } else {
                // The activity stays open here and waits for resultLiveData or a LoginEvent to
                // close it.
                viewModel.login(platform, accessToken, openId)
            }
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            AppLogger.warn(this@ThirdPartyLoginActivity.activityTag(), "[onError] platform=$platform, action=$action", t)
            ToastUtils.showWarning("获取信息失败，请重新再试")
            finish()
        }

        override fun onStart(platform: SHARE_MEDIA) {
            AppLogger.info(this@ThirdPartyLoginActivity.activityTag(), "[onStart] platform=$platform")
        }
    }

    override fun createContentView(): View {
        binding = ThirdPartyLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
    }

    override fun initParams() {
        Router.injectParams(this)
    }

    override fun initData() {
        val umShareConfig = UMShareConfig()
        // The config is set on the shared UMShareAPI instance before the getPlatformInfo call
        // below, so that request uses it.
        umShareConfig.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(umShareConfig)

        // channel stays -1 when the router injects nothing, which hits the else branch and makes
        // initData throw.
        val socialMedia = when (channel) {
            Channel.QQ -> SHARE_MEDIA.QQ
            Channel.WECHAT -> SHARE_MEDIA.WEIXIN
            else -> throw IllegalArgumentException("channel($channel) is not supported")
        }
        // The outcome arrives later through authListener, not as a return value.
        UMShareAPI.get(this).getPlatformInfo(this, socialMedia.toSnsPlatform().mPlatform, authListener)
    }

    override fun initObserver() {
        // true shows the wait dialog and false dismisses it, so the view model's loading flag
        // alone controls the dialog.
        viewModel.loadingLiveData.observe(this) {
            if (it) {
                showWaitDialog()
            } else {
                dismissDialog()
            }

        }

        viewModel.resultLiveData.observe(this) {
            // A null content has no matching type, so it falls into the empty else branch and
            // nothing happens.
            when (val data = it.contentIfNotHandled) {
                is Result.Success -> {
                    // A null or empty tmp_token skips this block and counts as a finished login;
                    // only a non-empty one means an account still has to be bound.
                    data.data.tmp_token?.takeIf { tmpToken -> tmpToken.isNotEmpty() }?.also { tmpToken ->
                        AppLogger.info(activityTag(), "[initObserver][verifyResult] need binding")
                        // 需要绑定手机、账号
                        Router.build("one_key_login")
                            .with("tmpToken", tmpToken)
                            .go(this)

                        // 暂时拦截一下，等跳转到了手机号绑定再关闭；登录要等绑定成功
                        ThreadUtils.postDelayed({
                            finish()
                        }, 200L)
                        // Leaving the observer here skips handleSuccessResponse, so no success
                        // toast or ban check runs before binding.
                        return@observe
                    }

                    handleSuccessResponse(data)
                }
                is Result.Failure -> {
                    // Any failure from the repository ends the screen after a single warning;
                    // there is no retry here.
                    ToastUtils.showWarning("登录失败，请重新再试")
                    finish()
                }
                else -> {}
            }
        }

        // 登录成功后退出
        AppScopeProvider.getViewModel(BaseViewModel::class.java)
            .observeEvent<LoginEvent>(
                this,
                LoginEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                // The observer is tied to this activity at STARTED on Main.immediate, so the
                // finish runs on the main thread.
                finish()
            }
    }

    private fun handleSuccessResponse(data: Result.Success<ThirdPartyResponse>) {
        AppLogger.info(activityTag(), "[handleSuccessResponse], isBanned=${data.data.is_banned}")
        // A banned account is handed to LoginService.showAppealTip, and the screen closes only when its
        // callback runs. An is_banned of false or null counts as success.
        when (data.data.is_banned) {
            // Only an explicit true takes the appeal path.
            true -> {
                ServiceLoaderUtils.loadService(LoginService::class.java).showAppealTip {
                    finish()
                }
            }
            else -> {
                // A success toast followed by finish, with no navigation; what happens next is
                // left to whatever screen is underneath.
                ToastUtils.showDefault("登录成功")
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the SDK, which needs it to complete the authorization
        // started in initData.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the SDK hold on this activity after the base teardown.
        UMShareAPI.get(this).release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The SDK stores its own state in the same bundle, after the base class has written its
        // state.
        UMShareAPI.get(this).onSaveInstanceState(outState)
    }

}
