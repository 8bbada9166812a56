/*
 * Adds dialog handling on the host activity to the base fragment: hideLoading and goBack both
 * dismiss the activity's dialog, and canGoBack reports whether one is showing, or false while
 * detached.
 */
package com.jalvinex.ai.framework.fragment

import com.jalvinex.ai.framework.activity.AppActivity
import host.ToastHost

abstract class AppFragment<A : AppActivity> : BaseFragment<A>(), ToastHost {

    /**
     * 隐藏进度
     */
    open fun hideLoading() {
        getHostActivity()?.dismissDialog()
    }

    /**
     * showToast
     */
    override fun showToast(msg: CharSequence) {
        super<ToastHost>.showToast(msg)
    }

    /**
     * 隐藏弹窗
     */
    open fun goBack() {
        getHostActivity()?.dismissDialog()
    }

    /**
     * 是否可以回到后退
     */
    open fun canGoBack() = getHostActivity()?.isDialogShowing() ?: false
}
