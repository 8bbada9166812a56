/*
 * Collects a phone number and routes to the sms_verify screen with it and any tmpToken received.
 * Router.injectParams fills tmpToken first, and a non-empty token sets isBind, which picks the
 * bind_ or plain tracking event names. The activity is its own TextWatcher and enables the button
 * only at full length. It closes itself when a LoginEvent arrives through the app-scoped view
 * model.
 */
package com.jalvinex.ai.login.phone

import tracking.EventTracker
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Lifecycle
import account.LoginEvent
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.jalvinex.ai.commonui.titlebar.XATitleBar
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.utils.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import com.chenenyu.router.Router
import com.jalvinex.ai.login.databinding.PhoneLoginBinding

@Route("phone_login")
class PhoneLoginActivity : AppActivity(), TextWatcher {

    @InjectParam
    @JvmField
    var tmpToken: String? = null

    /**
     * True only when a non-empty tmpToken arrived. It selects the bind_ prefix for both the return
     * and the input tracking events.
     */
    private var isBind: Boolean = false

    private lateinit var binding: PhoneLoginBinding

    override fun createContentView(): View {
        binding = PhoneLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initObserver() {
        // Closes this screen whenever a LoginEvent is posted to the app-scoped BaseViewModel, so
        // the phone entry step ends together with the login flow.
        AppScopeProvider.getViewModel(BaseViewModel::class.java)
            .observeEvent<LoginEvent>(this, LoginEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
                finish()
            }
    }

    override fun initParams() {
        Router.injectParams(this)
        // Runs after injection, so it sees the tmpToken taken from the intent extras.
        isBind = !tmpToken.isNullOrEmpty()
    }

    override fun afterTextChanged(s: Editable?) {
        // Reads the field itself rather than s. The button is enabled only at exactly PHONE_LENGTH
        // characters, so 10 or 12 digits both leave it disabled.
        val currentLength = binding.phoneInput.text.toString().length
        binding.loginButton.isEnabled = currentLength == PHONE_LENGTH
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Any non-null tmpToken, including an empty one, switches the labels to the binding texts.
        if (tmpToken != null) {
            binding.sourceText.text = "手机号绑定示例应用"
            binding.loginButton.text = "验证并绑定"
        }

        // 配置输入框
        binding.phoneInput.apply {
            // Registers this activity as the watcher, and onDestroy removes it again.
            addTextChangedListener(this@PhoneLoginActivity)
            requestFocus()
            KeyboardUtils.showSoftInput(binding.phoneInput)
        }

        // 配置按钮
        setClickListeners(binding.loginButton)
    }

    override fun onLeftClick(titleBar: XATitleBar) {
        super.onLeftClick(titleBar)
        if(isBind){
            EventTracker.track("bind_phone_number_return")
        }else{
            EventTracker.track("phone_number_return")
        }

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onClick(v: View) {
        when (v) {
            binding.loginButton -> {
                val phone = binding.phoneInput.text.toString()
                // The typed text is sent as is. It already has exactly PHONE_LENGTH characters,
                // because the button is only enabled at that length. tmpToken may be null and is
                // forwarded unchanged, so the next screen derives its own bind mode from it.
                Router.build("sms_verify")
                    .with("phoneNum", phone)
                    .with("tmpToken", tmpToken)
                    .go(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(binding.phoneInput)
        binding.phoneInput.removeTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        if(isBind){
            EventTracker.track("bind_phone_number_input")
        }else{
            EventTracker.track("phone_number_input")
        }
    }

    companion object {
        const val PHONE_LENGTH = 11 // 手机号码长度常量
    }
}
