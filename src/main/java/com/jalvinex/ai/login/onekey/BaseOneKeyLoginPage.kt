/*
 * Base class for the pages that set up the one-key auth screen, holding the context and the shared
 * auth helper. Its factory picks the subclass from a UIType int. Callers create a page, call
 * configure to push its UI config into the helper, and call release when done.
 */
package com.jalvinex.ai.login.onekey

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.umeng.umverify.UMVerifyHelper

abstract class BaseOneKeyLoginPage(
    val context: Context,
    var authHelper: UMVerifyHelper
) : OneKeyLoginPage {

    override fun onResume() {
    }

    override fun release() {
        // Detaches the helper's listeners and its registered view and XML configs, so a later page
        // starts from a bare helper.
        authHelper.releasePreLoginResultListener()
        authHelper.setAuthListener(null)
        authHelper.setUIClickListener(null)
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removeAuthRegisterXmlConfig()
    }

    fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    companion object {
        fun create(
            @UIType type: Int, context: Context,
            authHelper: UMVerifyHelper
        ): OneKeyLoginPage {
            // The annotation is checked only by lint, so any other int reaches the else branch and
            // throws.
            when (type) {
                UIType.STANDARD -> {
                    return StandardLoginPage(context, authHelper)
                }

                UIType.BIND_PHONE -> {
                    return BindPhoneLoginPage(context, authHelper)
                }

                else -> {
                    throw IllegalArgumentException("type($type) isn't supported")
                }
            }
        }

        fun isDarkMode(context: Context): Boolean {
            // Masks the night bits before comparing: uiMode 0x21 masks to 0x20, which equals
            // night-yes, so this returns true.
            return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
