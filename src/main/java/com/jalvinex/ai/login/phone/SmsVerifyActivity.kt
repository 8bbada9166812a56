/*
 * Verifies a phone number with a six-digit SMS code and reports the login result. The injected
 * phoneNum and tmpToken drive everything: without phoneNum the screen finishes and skips view
 * setup, and a non-empty tmpToken selects the bind_ tracking names. Each countdown start asks
 * SmsVerifyViewModel for a new code, and the sixth typed digit triggers verifySms. Observers turn
 * the view model's loading, result and message LiveData into dialogs, toasts and closing the
 * screen.
 */
package com.jalvinex.ai.login.phone

import tracking.EventTracker
import android.annotation.SuppressLint
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import account.LoginService
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.jalvinex.ai.commonui.R
import com.jalvinex.ai.commonui.widget.SeparatedEditText
import com.jalvinex.ai.utils.KeyboardUtils
import com.jalvinex.ai.utils.ServiceLoaderUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import result.Result
import result.displayFailure
import com.chenenyu.router.Router
import app.toast.ToastUtils
import com.jalvinex.ai.login.databinding.SmsVerifyBinding

@AndroidEntryPoint
@Route("sms_verify")
class SmsVerifyActivity : Hilt_SmsVerifyActivity() {

    private val viewModel: SmsVerifyViewModel by viewModels()

    @InjectParam
    @JvmField
    var phoneNum: String? = null

    @InjectParam
    @JvmField
    var tmpToken: String? = null

    /**
     * Set in initParams from tmpToken. It chooses between the bind_ and the plain tracking event
     * names.
     */
    private var isBind = false

    private lateinit var binding: SmsVerifyBinding

    override fun createContentView(): View {
        binding = SmsVerifyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initObserver() {
        viewModel.loading.observe(this) { load:Boolean ->
            if (load) {
                showWaitDialog()
            } else {
                dismissDialog()
            }
        }
        viewModel.loginResultLiveData.observe(this) {
            // Results are read through contentIfNotHandled. A null value, or any type other than
            // Success or Failure, does nothing.
            when (val resource = it.contentIfNotHandled) {
                is Result.Success -> {
                    dismissDialog()
                    // Only an explicit true counts as banned, so a null flag logs in normally. A
                    // banned account stays on this screen and gets the appeal tip instead of the
                    // success toast.
                    if (resource.data.is_banned == true) {
                        val loginService = ServiceLoaderUtils.loadService(LoginService::class.java)
                        loginService.showAppealTip {
                        }
                    } else {
                        ToastUtils.showDefault("登录成功")
                        finish()
                    }
                }

                is Result.Failure -> {
                    dismissDialog()
                    ToastUtils.showWarning(resource.displayFailure())
                    // Clearing the boxes lets the user type a fresh code, and its sixth digit
                    // triggers another verification.
                    binding.codeInput.clearText()
                }

                else -> Unit
            }
        }
        viewModel.messageLiveData.observe(this) {
            ToastUtils.showWarning(it)
        }
    }

    override fun initParams() {
        Router.injectParams(this)
        // finish() does not return from this method early, so initView checks phoneNum again
        // itself before touching any views.
        if (phoneNum == null) {
            finish() // 没有手机号，直接关闭
        }
        isBind = !tmpToken.isNullOrEmpty()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 没有手机号时不初始化视图
        val currentPhoneNum = phoneNum ?: return

        // 显示验证码提示文本
        binding.codeSentText.text = "验证码已发送至 +86 $phoneNum"

        // 配置验证码输入框
        binding.codeInput.setTextChangedListener(object : SeparatedEditText.TextChangedListener {
            override fun textChanged(text: CharSequence?) {
                // 验证码输入完成
                if (text != null && text.length == 6) {
                    if(isBind){
                        EventTracker.track("bind_phone_number_verify_login")
                    }else{
                        EventTracker.track("phone_number_verify_login")
                    }
                    // Uses currentPhoneNum, the non-null copy taken at the top of initView.
                    viewModel.verifySms(currentPhoneNum, text.toString(), tmpToken)
                }
            }

            override fun textCompleted(text: CharSequence?) {}
        })
        KeyboardUtils.showSoftInput(binding.codeInput)

        // 配置重新发送倒计时
        binding.countDownText.apply {
            // 明确设置文本
            setNormalText("重新发送")
            // 格式化字符串中的%s会被替换为剩余秒数
            setCountDownText("%ss后重新发送")
            // 关闭页面后保持倒计时
            setCloseKeepCountDown(true)
            // 设置倒计时开始后不可点击状态
            setCountDownClickable(false)
            // 不显示格式化的时间
            setShowFormatTime(false)
            // 设置时间单位
            setIntervalUnit(TimeUnit.SECONDS)

            // 设置倒计时开始回调
            setOnCountDownStartListener {
                // Runs on every countdown start, whether it is the first one or comes from a
                // resend click. It sets the waiting colour and requests a new code, so each start
                // sends one SMS.
                binding.countDownText.setTextColor(
                    ContextCompat.getColor(
                        binding.countDownText.context,
                        R.color.xa_2B2848,
                    ),
                )

                // 倒计时开始时发送验证码
                viewModel.requestVerifyCode(currentPhoneNum)
            }

            // 倒计时结束回调
            setOnCountDownFinishListener {
                // When the countdown ends, the text takes the other colour again.
                binding.countDownText.setTextColor(
                    ContextCompat.getColor(
                        binding.countDownText.context,
                        R.color.xa_695CFF,
                    ),
                )
            }

            // 设置点击事件
            setOnClickListener {
                if(isBind){
                    EventTracker.track("bind_phone_number_otp_resend")
                }else{
                    EventTracker.track("phone_number_otp_resend")
                }

                // The old code is cleared first. Restarting the countdown then sends a new code
                // through the start listener, and this last startCountDown call in the block is
                // what sends the very first code.
                binding.codeInput.clearText()
                // 开始新的倒计时，其开始回调重新发送验证码
                startCountDown(COUNTDOWN_SECONDS, TimeUnit.SECONDS)
            }

            // 立即开始初始倒计时
            startCountDown(COUNTDOWN_SECONDS, TimeUnit.SECONDS)
        }
    }

    override fun onResume() {
        super.onResume()
        if(isBind){
            EventTracker.track("bind_phone_number_verify")
        }else{
            EventTracker.track("phone_number_verify")
        }
    }

    companion object {
        /**
         * Length of every countdown in seconds: 60 for the first one and 60 again after each
         * resend.
         */
        const val COUNTDOWN_SECONDS = 60L
    }
}
