/*
 * A login entry screen that lets the user pick phone, WeChat or QQ login, but only after agreeing
 * to the user agreement and privacy policy. initView records which views count as login options,
 * hides third-party buttons whose apps are not installed, and builds the linked agreement text.
 * The consent state lives in LoginViewModel.agreementChecked, and the observer set in initObserver
 * keeps the checkbox icon in step with it. onClick either toggles consent or sends a login option
 * to onLoginOptionClick, first showing a consent dialog while consent is off. A LoginEvent on the
 * app-scoped view model closes the screen.
 */
package com.jalvinex.ai.login.standard

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.jalvinex.ai.login.databinding.ActivityLoginBinding
import app.ui.NoUnderlineSpan
import app.ui.setGone
import app.ui.setVisibleOrGone
import com.chenenyu.router.annotation.Route
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.CloseListener
import com.jalvinex.ai.commonui.dialog.ConfirmListener
import com.jalvinex.ai.commonui.dialog.MessageDialog
import com.jalvinex.ai.commonui.dialog.MessageType
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.R
import com.jalvinex.ai.login.api.Channel
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.chenenyu.router.Router
import account.LoginEvent
import tracking.EventTracker

@AndroidEntryPoint
@Route("login")
class LoginActivity : Hilt_LoginActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val viewModel: LoginViewModel by viewModels()
    /**
     * View ids that onClick treats as login options needing consent; filled in initView, so clicks
     * before that match nothing.
     */
    private val clickableIds = mutableListOf<Int>()
    override fun createContentView(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initObserver() {
        // Every change to the consent value, including the initial false, redraws the checkbox
        // icon.
        viewModel.agreementChecked.observe(this) { checked ->
            updateAgreementIcon(this, checked)
        }

        // Listens on the app-wide view model for a LoginEvent, delivered only while this screen is
        // at least STARTED, and closes the screen once any login flow reports one.
        AppScopeProvider.getViewModel(BaseViewModel::class.java).observeEvent<LoginEvent>(
            this,
            LoginEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) {
            finish()
        }
    }

    override fun initParams() {
        EventTracker.track("standard_login")
    }

    override fun initView() {
        clickableIds.add(R.id.btn_phone_login)
        clickableIds.add(R.id.iv_switch_wx_login)
        clickableIds.add(R.id.iv_switch_qq_login)
        setClickListeners(binding.loginButton, binding.agreementIcon,findViewById(R.id.iv_switch_wx_login),findViewById(R.id.iv_switch_qq_login))
        updateThirdPartyLoginVisibility()
        setupAgreementText()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit animation applies to this close; 0 means the screen
        // underneath gets no enter animation.
        overridePendingTransition(0, R.anim.bottom_out_activity)
    }

    override fun onClick(v: View) {
        if (clickableIds.contains(v.id)){
            // Only an explicit false opens the dialog; a null value goes straight to the login
            // option.
            if (viewModel.agreementChecked.value == false) {
                MessageDialog.Builder(this@LoginActivity)
                    .setTitle("用户协议及隐私政策")
                    .setMessage(
                        buildAgreementText(
                            this@LoginActivity,
                            "同意《用户协议》、《隐私政策》"
                        )
                    )
                    .setMessageType(MessageType.HTML)
                    .setConfirmButton("同意并继续", ConfirmListener {
                        EventTracker.track("standard_login_agree_continue")
                        // This branch is only reached while the value is false, so toggling it
                        // here sets consent to true before continuing with the original click.
                        viewModel.agreementChecked.setValue(!(viewModel.agreementChecked.value ?: false))
                        // The clicked view is passed on, so accepting the dialog continues with
                        // the same login option the user tapped.
                        onLoginOptionClick(v)
                    })
                    .setOnCloseListener(object : CloseListener {
                        override fun onClose(dialog: BaseDialog) {

                        }

                    }).show()
                return
            }
            onLoginOptionClick(v)
        }else if (v == binding.agreementIcon) {
            val newState = !(viewModel.agreementChecked.value ?: false)
            viewModel.agreementChecked.setValue(newState)
            if (newState) {
                EventTracker.track("standard_login_agreement_read_agree")
            } else {
                EventTracker.track("standard_login_agreement_read_disagree")
            }
        }
    }

    private fun setupAgreementText() {
        val fullText = "我已阅读且同意《用户协议》、《隐私政策》"
        binding.agreementText.text = buildAgreementText(this, fullText)
        // A transparent highlight stops a coloured box from flashing over a link when it is
        // tapped.
        binding.agreementText.highlightColor = Color.TRANSPARENT
        // Without a link movement method, the spans' onClick handlers would never receive taps.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        private fun updateAgreementIcon(activity: LoginActivity, checked: Boolean) {
            activity.binding.agreementIcon.setIconfontUnicode(
                if (checked) activity.resources.getString(R.string.iconfont_checked)
                else activity.resources.getString(R.string.iconfont_unchecked)
            )
        }

        /**
         * Both "《用户协议》" and "《隐私政策》" must appear in text. Otherwise indexOf returns -1 and setSpan
         * rejects the range. Each title gets a click span that opens its page through Router and a
         * colour span over the same range.
         */
        fun buildAgreementText(activity: Activity, text: String): SpannableString {
            val spannableString = SpannableString(text)
            val linkColor = activity.resources.getColor(R.color.xa_2B2848, null)

            // Only the first occurrence is linked. The end offset is the start plus the title's
            // length (6 characters), so the span covers both brackets.
            val privacyStart = text.indexOf("《隐私政策》")
            spannableString.setSpan(
                object : NoUnderlineSpan() {
                    override fun onClick(widget: View) {
                        Router.build("https://www.agreement-host.example/protocals/privacy-app.html?title=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&showTitleBar=true")
                            .go(activity)
                    }
                },
                privacyStart,
                privacyStart + "《隐私政策》".length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(linkColor),
                privacyStart,
                privacyStart + "《隐私政策》".length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val userAgreementStart = text.indexOf("《用户协议》")
            spannableString.setSpan(
                object : NoUnderlineSpan() {
                    override fun onClick(widget: View) {
                        Router.build("https://www.agreement-host.example/protocals/agreement?title=%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE&showTitleBar=true")
                            .go(activity)
                    }
                },
                userAgreementStart,
                userAgreementStart + "《用户协议》".length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(linkColor),
                userAgreementStart,
                userAgreementStart + "《用户协议》".length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannableString
        }
    }

    /**
     * Ids outside the three cases are ignored; the two third-party options open the same route and
     * differ only in the channel extra.
     */
    fun onLoginOptionClick(v: View) {
        when(v.id) {
            R.id.btn_phone_login -> {
                EventTracker.track("standard_login_phone_number_login")
                Router.build("phone_login").go(this)
            }
            R.id.iv_switch_wx_login -> {
                EventTracker.track("standard_login_weixn_login")
                Router.build("third_party_login").with("channel", Channel.WECHAT).go(this)
            }
            R.id.iv_switch_qq_login -> {
                EventTracker.track("standard_login_qq_login")
                Router.build("third_party_login").with("channel", Channel.QQ).go(this)
            }
        }
    }

    private fun updateThirdPartyLoginVisibility() {
        val isWeChatInstalled = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)
        // Each third-party button is shown only when the matching app is reported installed.
        findViewById<View>(R.id.iv_switch_wx_login).setVisibleOrGone(isWeChatInstalled)
        val isQQInstalled = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)
        findViewById<View>(R.id.iv_switch_qq_login).setVisibleOrGone(isQQInstalled)
        findViewById<View>(R.id.iv_switch_phone_login).setGone() // Always hide phone login icon
        // With neither app installed, both buttons are gone, so the tip that introduces them is
        // hidden as well.
        if (!isWeChatInstalled && !isQQInstalled){
            binding.switchLoginTip.setGone()
        }
    }
}
