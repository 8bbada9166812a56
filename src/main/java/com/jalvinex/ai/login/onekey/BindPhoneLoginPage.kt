/*
 * Builds the auth screen's UI config for the bind-phone flow and applies it to the helper.
 * configure asks buildUiConfig for a filled builder, creates the config from it and hands it over.
 * The layout matches StandardLoginPage, but the slogan and button texts differ and no app
 * agreement entries are set. Dark mode is read each time buildUiConfig runs, so the chosen
 * background and logo stay fixed until configure is called again.
 */
package com.jalvinex.ai.login.onekey

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.jalvinex.ai.commonui.R
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.view.UMAuthUIConfig

class BindPhoneLoginPage(context: Context, authHelper: UMVerifyHelper) :
    BaseOneKeyLoginPage(context, authHelper) {
    /**
     * Builds a fresh config on every call and passes it to the helper, so it has to run before the
     * auth page is shown for these settings to apply.
     */
    override fun configure() {
        val configBuilder: UMAuthUIConfig.Builder = buildUiConfig()
        authHelper.setAuthUIConfig(configBuilder.create())
    }

    /**
     * Returns the builder before create(), so a caller can still change settings before building
     * the config.
     */
    fun buildUiConfig(): UMAuthUIConfig.Builder {
        // A new builder on each call keeps settings from an earlier call out of this one.
        val configBuilder = UMAuthUIConfig.Builder()
        // Only API 26 exactly gets BEHIND. API 27 and later, and all older versions, get sensor
        // portrait.
        val screenOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //Android 8.0跟随下层页面的方向
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            //竖屏，随传感器旋转
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // Drawables are named by string, not resource ID, so renaming one of those resources is
        // not caught at compile time. The vertical offsets stack from the top: logo 121 to 211
        // (height 90), slogan 279, number 305, button 348 to 398 (height 50), agreement text 422.
        // Moving one element means checking that it stays clear of the next. The button is 297
        // wide with 39 on each side, 375 in total. The privacy alert is 295 by 195 with a 251 by
        // 45 button. Dark mode picks both the background and the logo.
        configBuilder
            .setAuthPageActIn("in_activity", "out_activity")
            .setAuthPageActOut("in_activity", "out_activity")
            .setPageBackgroundPath(if (isDarkMode(context)) "bg_one_key_login_dark" else "bg_full_screen")
            .setScreenOrientation(screenOrientation)
            .setHiddenLoading(true)
            .setStatusBarHidden(false)
            .setStatusBarColor(Color.WHITE)
            .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
            .setLightColor(false)
            .setNavColor(Color.TRANSPARENT)
            .setNavText("")
            .setNavReturnScaleType(ImageView.ScaleType.FIT_XY)
            .setNavReturnImgWidth(20)
            .setNavReturnImgHeight(20)
            .setNavReturnImgPath("ic_title_bar_close")
            .setWebNavTextSizeDp(17)
            .setWebNavColor(getColor(R.color.xa_bg_title_bar))
            .setWebNavTextColor(getColor(R.color.xa_191919))
            .setWebNavReturnImgPath("ic_title_bar_back")
            .setLogoImgPath(if (isDarkMode(context)) "ic_logo_with_char_dark" else "ic_logo_with_char") // 设置logo
            .setLogoWidth(251) // 设置logo宽度
            .setLogoHeight(90) // 设置logo高度
            .setLogoOffsetY(121) // 设置logo偏移量
            .setSloganText("本机号码")
            .setSloganTextColor(getColor(R.color.xa_46496E))
            .setSloganTextSizeDp(15)
            .setSloganOffsetY(279)
            .setNumberColor(getColor(R.color.xa_2B2848))
            .setNumberSizeDp(22)
            .setNumFieldOffsetY(305)
            .setLogBtnText("绑定手机号")
            .setLogBtnBackgroundPath("bg_btn_pressed")
            .setLogBtnTextSizeDp(17)
            .setLogBtnWidth(297)
            .setLogBtnHeight(50)
            .setLogBtnOffsetY(348)
            .setLogBtnMarginLeftAndRight(39)
            .setAppPrivacyColor(getColor(R.color.xa_2B2848_50), getColor(R.color.xa_2B2848))
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setPrivacyOffsetY(422)
            .setPrivacyTextSizeDp(12)
            .setLogBtnToastHidden(true)
            .setPrivacyMargin(43)
            .setCheckBoxWidth(12)
            .setCheckBoxHeight(12)
            .setCheckedImgPath("ic_checkbox_checked")
            .setUncheckedImgPath("ic_checkbox_normal")
            .setSwitchAccHidden(false)
            .setSwitchAccText("")
            .setPrivacyAlertIsNeedShow(true)
            .setPrivacyAlertIsNeedAutoLogin(true)
            .setPrivacyAlertMaskAlpha(0.7f)
            .setPrivacyAlertCornerRadiusArray(intArrayOf(16, 16, 16, 16))
            .setPrivacyAlertWidth(295)
            .setPrivacyAlertHeight(195)
            .setPrivacyAlertTitleTextSize(15)
            .setPrivacyAlertTitleColor(getColor(R.color.xa_2B2848))
            .setPrivacyAlertContentTextSize(14)
            .setPrivacyAlertContentHorizontalMargin(16)
            .setPrivacyAlertContentVerticalMargin(8)
            .setPrivacyAlertContentBaseColor(getColor(R.color.xa_2B2848_50))
            .setPrivacyAlertContentColor(getColor(R.color.xa_2B2848))
            .setPrivacyAlertBtnBackgroundImgPath("bg_btn_pressed")
            .setPrivacyAlertBtnTextColor(getColor(R.color.xa_white))
            .setPrivacyAlertBtnTextSize(16)
            .setPrivacyAlertBtnWidth(251)
            .setPrivacyAlertBtnHeight(45)
            .setPrivacyAlertCloseBtnShow(false)
            .setTapPrivacyAlertMaskCloseAlert(true)
        return configBuilder
    }
}
