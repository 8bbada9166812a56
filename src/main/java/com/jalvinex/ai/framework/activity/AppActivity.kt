/*
 * Adds a title bar, status bar styling, a single wait dialog and slide animations on top of
 * BaseActivity's setup sequence. initLayout runs after the content view is set, finds the title
 * bar inside it and makes this activity its click listener. When the status bar is enabled, it
 * applies the ImmersionBar config and passes the title bar to ImmersionBar. The title bar and
 * status bar config are each looked up or built on first use and then reused. The dialog field
 * holds at most one wait dialog, and that dialog is dismissed when the activity is destroyed.
 */
package com.jalvinex.ai.framework.activity

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.gyf.immersionbar.ImmersionBar
import com.jalvinex.ai.commonui.R
import com.jalvinex.ai.commonui.dialog.BaseDialog
import com.jalvinex.ai.commonui.dialog.WaitDialog
import com.jalvinex.ai.commonui.titlebar.XATitleBar
import host.TitleBarHost
import host.ToastHost

abstract class AppActivity : BaseActivity(), ToastHost, TitleBarHost {
    private var titleBar: XATitleBar? = null
    private var statusBar: ImmersionBar? = null
    private var dialog: BaseDialog? = null

    /**
     * super.initLayout must come first, because the title bar is searched for inside the content
     * view that it sets.
     */
    override fun initLayout() {
        super.initLayout()
        val titleBar = ensureTitleBar()
        titleBar?.onTitleBarListener = this
        if (isStatusBarEnabled()) {
            getStatusBar().init()
            titleBar?.let { ImmersionBar.setTitleBar(this, it) }
        }
    }

    /**
     * Dark status bar icons follow isImmersiveEnabled, so a subclass returning false gets light
     * icons.
     */
    open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isImmersiveEnabled())
            .navigationBarColor(R.color.xa_white)
            .autoDarkModeEnable(true, 0.2f)
    }

    /**
     * Returning false skips both ImmersionBar init and the ImmersionBar.setTitleBar call, but the
     * title bar listener is still set.
     */
    open fun isStatusBarEnabled(): Boolean {
        return true
    }

    open fun isImmersiveEnabled(): Boolean {
        return true
    }

    open fun getStatusBar(): ImmersionBar {
        // The config is built once. Overriding createStatusBarConfig only takes effect if it is
        // overridden before the first call here.
        if (statusBar == null) {
            statusBar = createStatusBarConfig()
        }
        return requireNotNull(statusBar) { "The config of status bar is null" }
    }

    /**
     * A null lookup is not cached, so every later call searches the content view again until a
     * title bar is found.
     */
    override fun ensureTitleBar(): XATitleBar? {
        if (titleBar == null) {
            titleBar = findTitleBar(findContentView())
        }
        return titleBar
    }

    override fun setTitleRes(@StringRes id: Int) {
        setTitleText(getString(id))
    }

    /**
     * Does nothing when the content view has no title bar.
     */
    override fun setTitleText(title: CharSequence?) {
        ensureTitleBar()?.setTitle(title)
    }

    override fun onLeftClick(titleBar: XATitleBar) {
        onBackPressed()
    }

    open fun showWaitDialog(message: CharSequence? = null) {
        // Showing a dialog on a finishing or destroyed activity is skipped.
        if (isFinishing || isDestroyed) {
            return
        }
        // A new dialog takes the place of one still showing.
        this.dialog?.dismiss()
        val dialog = WaitDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .create()
        // The field is cleared when its dialog is dismissed, so isDialogShowing() reports false
        // afterwards; a dialog replaced earlier leaves the field to its successor.
        dialog.addOnDismissListener(object : BaseDialog.DismissListener {
            override fun onDismiss(dialog: BaseDialog) {
                if (this@AppActivity.dialog === dialog) this@AppActivity.dialog = null
            }
        })
        dialog.show()
        // The field is set after show(); the dismiss listener compares by identity, so a dismissal
        // of an older dialog never clears this one.
        this.dialog = dialog
    }

    /**
     * Dismissing fires the listener that clears the field, so the field does not need to be set to
     * null here.
     */
    open fun dismissDialog() {
        if (isFinishing || isDestroyed) {
            return
        }
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    open fun isDialogShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isDialogShowing()) {
            // dismissDialog() does nothing once the activity is destroyed.
            dialog?.dismiss()
        }
        // Drops the reference even when no dialog was showing, so nothing outlives the destroyed
        // activity through this field.
        dialog = null
    }

    /**
     * The left-side pair runs on every finish, after BaseActivity.finish has hidden the keyboard.
     */
    override fun finish() {
        super.finish()

        // 第一个参数表示进入时的动画，第二个参数表示退出时的动画
        overridePendingTransition(
            com.jalvinex.ai.framework.R.anim.left_in_activity,
            com.jalvinex.ai.framework.R.anim.left_out_activity
        )
    }

    @Suppress("DEPRECATION")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // Applied after super starts the new activity, so the right-side pair animates the launch.
        overridePendingTransition(
            com.jalvinex.ai.framework.R.anim.right_in_activity,
            com.jalvinex.ai.framework.R.anim.right_out_activity
        )
    }
}
