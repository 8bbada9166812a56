/*
 * Gates the home screen behind a stored consent flag after first checking device integrity. On
 * creation it styles the bars and then picks one path: a compromised device has its app data
 * cleared and sees a blocking warning, stored consent goes straight to HomeActivity, and otherwise
 * an agreement dialog appears, whose refusal opens a second dialog that can still accept or quit.
 * Accepting from either dialog initializes SDKs, writes the flag and opens HomeActivity. The
 * companion Helper holds the preference names, the consent lookup also used by XAApplication, the
 * clickable agreement text and the launch helpers.
 */
package com.jalvinex.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.NoUnderlineSpan
import com.gyf.immersionbar.ImmersionBar
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.CancelListener
import com.jalvinex.ai.commonui.dialog.ConfirmListener
import com.jalvinex.ai.commonui.dialog.MessageDialog
import com.jalvinex.ai.commonui.dialog.MessageType
import com.jalvinex.ai.h5.PureH5Activity
import com.jalvinex.ai.home.HomeActivity
import com.jalvinex.ai.utils.BuildInfo
import com.jalvinex.ai.utils.DeviceIntegrityChecker

class PrivacyActivity : AppCompatActivity() {

    // 添加SharedPreferences实例
    private val spStore by lazy {
        // Opened lazily with the same name and mode as isAgreementAccepted, so the flag written
        // here is the one that lookup reads.
        getSharedPreferences(
            PREFS_NAME,
            MODE_PRIVATE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (BuildInfo.isLogEnable) {
            Log.i(XAApplication.TAG, "create privacy")
        }
        setContentView(R.layout.activity_privacy)

        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.xa_white).autoDarkModeEnable(true, 0.2f).init()

        checkAgreement()
    }

    private fun checkAgreement() {
        // Runs before the consent lookup, so a compromised device never reaches HomeActivity even
        // if consent was stored earlier.
        if (DeviceIntegrityChecker.isDeviceCompromised()) {
            DeviceIntegrityChecker.clearAppData(this)
            showRootWarning()
            return
        }

        // 用户已同意
        if (Helper.isAgreementAccepted(this)) {
            // 直接跳转到首页
            Helper.launchHome(this)
            // Finishing removes this screen from the back stack, so Back from HomeActivity does
            // not return here.
            finish()
        } else {
            // 首次启动时显示协议弹窗
            showAgreementDialog()
        }
    }

    /**
     * SDKs are initialized before the flag is saved; apply() updates the in-memory preferences at
     * once and writes to disk asynchronously.
     */
    private fun recordAgreement() {
        // 首次启动时初始化第三方SDK
        SdkInitializer.initSdks(application)
        // 保存同意状态
        spStore.edit()
            .putBoolean(AGREEMENT_KEY, true).apply()
    }

    private fun showAgreementDialog() {

        MessageDialog.Builder(this).apply {
            setTitle("欢迎使用星禾")
            setMessage(
                Helper.buildAgreementText(
                    this@PrivacyActivity,
                    "感谢您使用星禾，星禾是由示例科技有限公司开发及运营的人工智能软件。为了让您更加放心地使用产品，请务必仔细阅读，充分理解《隐私政策》《用户协议》中的条款内容后再点击同意，以便您能够更好地行使个人权利及个人信息。\n" +
                            "您在使用星禾时需要联网，可能会产生流量费用，具体收费标准请咨询当地运营商。本应用在使用过程中，需向您申请读写SD卡、电话（设备）状态权限，需要获取设备信息（包括IMEI、IMSI、MAC地址等）。本应用退出后，需要在后台连接网络、获取手机设备信息以完成部分服务，如：账户同步、网络数据轮询。应用的消息推送功能默认开启，您可以前往手机“设置-通知-星禾”中关闭消息接收功能。在您使用我们的应用的部分功能时（即保存分享生成图片），我们会向您申请相册权限。\n" +
                            "我们承诺会采取严格符合国家标准的安全保障措施来保护您的信息安全，并以最大努力来保障您的体验。"
                )
            )
            setMessageType(MessageType.HTML)
            setConfirmButton(
                "同意",
                object : ConfirmListener {
                    // Consent is recorded before HomeActivity starts, and isFirstLaunch is true
                    // only on this path and the refuse dialog's accept path; the direct launch in
                    // checkAgreement passes the default false.
                    override fun onConfirm(dialog: BaseDialog) {
                        recordAgreement()
                        Helper.launchHome(this@PrivacyActivity, true)
                        dialog.dismiss()
                        finish()
                    }
                })
            setCancelButton(
                "不同意",
                object : CancelListener {
                    override fun onCancel(dialog: BaseDialog) {
                        dialog.dismiss()
                        // Declining does not finish the activity; it swaps in the refuse dialog,
                        // which still offers acceptance.
                        showRefuseDialog()
                    }
                })
            setCancelable(false)
            setDismiss(false)

        }.show()
    }

    private fun showRefuseDialog() {
        MessageDialog.Builder(this).apply {
            setTitle("温馨提示")
            setMessage(
                Helper.buildAgreementText(
                    this@PrivacyActivity,
                    "如果您不同意《隐私政策》《用户协议》，很遗憾我们将无法为您提供服务。您需要同意以上协议后，才能使用星禾产品。我们将严格按照相关法律法规要求，保障您的个人隐私和信息安全。"
                )
            )
            setMessageType(MessageType.HTML)
            setConfirmButton(
                "同意",
                object : ConfirmListener {
                    // Same accept path as the first dialog: SDKs initialized, consent stored,
                    // HomeActivity opened with isFirstLaunch true.
                    override fun onConfirm(dialog: BaseDialog) {
                        recordAgreement()
                        Helper.launchHome(this@PrivacyActivity, true)
                        dialog.dismiss()
                        finish()
                    }
                })
                .setCancelButton("放弃使用", object : CancelListener {
                    // Leaving here finishes the activity without writing the flag, so the next
                    // launch shows the agreement dialog again.
                    override fun onCancel(dialog: BaseDialog) {
                        dialog.dismiss()
                        finish()
                    }
                })
                .setCancelable(false)
                .setDismiss(false)
                .show()

        }
    }

    /**
     * Its single button finishes this activity and offers no way forward, so use cannot continue
     * past this point on a compromised device.
     */
    private fun showRootWarning() {
        MessageDialog.Builder(this).apply {
            setTitle("风险提示")
            setMessage("当前设备已被ROOT，存在安全风险，请更换其他设备")
            setMessageType(MessageType.HTML)
            setConfirmButton(
                "退出应用",
                object : ConfirmListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        finish()
                    }
                })
            setCancelable(false)
            show()
        }
    }

    companion object Helper {
        // SharedPreferences键名定义
        const val PREFS_NAME = "privacy_agreement"

        /**
         * The stored flag lives under this key; changing its value makes every earlier acceptance
         * unreadable, so users see the agreement dialog again.
         */
        const val AGREEMENT_KEY = "agreement_accepted_v1.0"

        /**
         * Each key is located with indexOf, which finds only its first occurrence, and a click
         * span and a color span both cover that same range. Example: for the text "请阅读《隐私政策》",
         * privacyStart is 3 and the spans end at 3 + 6 = 9.
         */
        private fun buildAgreementText(activity: Activity, text: String): SpannableString {

            val spannable = SpannableString(text)
            val privacyKey = "《隐私政策》"
            val privacyStart = text.indexOf(privacyKey, 0, false)
            val privacySpan = PrivacyLinkSpan(activity)
            spannable.setSpan(
                privacySpan,
                privacyStart,
                privacyStart + privacyKey.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#2B2848")),
                privacyStart,
                privacyStart + privacyKey.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val userKey = "《用户协议》"
            val userStart = text.indexOf(userKey, 0, false)
            val userSpan = UserAgreementSpan(activity)
            spannable.setSpan(
                userSpan,
                userStart,
                userStart + userKey.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#2B2848")),
                userStart,
                userStart + userKey.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }

        /**
         * 从SharedPreferences读取用户是否已同意协议
         */
        fun isAgreementAccepted(context: Context): Boolean {
            val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // Returns false when no value was ever written, so a fresh install takes the dialog
            // path.
            return sp.getBoolean(AGREEMENT_KEY, false)
        }

        /**
         * 启动首页的通用方法
         *
         * @param activity Activity实例
         * @param isFirstLaunch 是否首次启动
         */
        private fun launchHome(activity: Activity, isFirstLaunch: Boolean = false) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("isFirstLaunch", isFirstLaunch)
            activity.startActivity(intent)
        }

        /**
         * 打开网页的通用方法
         *
         * @param activity Activity实例
         * @param url 网页地址
         */
        private fun launchWebPage(activity: Activity, url: String) {
            val intent = Intent(activity, PureH5Activity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }

        /**
         * Clicking the privacy-policy range opens its page in PureH5Activity through
         * launchWebPage, using the activity captured when the span was created.
         */
        private class PrivacyLinkSpan(private val activity: Activity) : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                launchWebPage(
                    activity,
                    "https://www.app-site.example/protocals/privacy-app.html?title=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&showTitleBar=true"
                )
            }
        }

        /**
         * Same as PrivacyLinkSpan, but for the user-agreement range.
         */
        private class UserAgreementSpan(private val activity: Activity) : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                launchWebPage(
                    activity,
                    "https://www.app-site.example/protocals/agreement?title=%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE&showTitleBar=true"
                )
            }
        }

    }
}
