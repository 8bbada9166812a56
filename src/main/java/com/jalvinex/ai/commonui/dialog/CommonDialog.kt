/*
 * Base builder for dialogs with a title, a content container, cancel and confirm buttons and a
 * close icon. Its init installs the layout and animation given by the overridable layoutId and
 * animStyle, centers the window, and routes clicks on the two buttons and the icon to onClick.
 * Views are looked up lazily through overridable find methods, so a subclass can swap the layout.
 * Giving a button text shows it, and the divider appears once both buttons are visible. onClick
 * dismisses first, unless setDismiss(false) was called, and then calls the matching listener.
 */
package com.jalvinex.ai.commonui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import anim.AnimAction
import com.jalvinex.ai.commonui.R
import com.jalvinex.ai.commonui.aop.SingleClick
import com.jalvinex.ai.commonui.widget.XAButton
import app.ui.isVisible
import app.ui.setVisible

/**
 *
 * 通用对话框
 */
class CommonDialog {
    open class Builder<B : Builder<B>>(context: Context) :
        BaseDialog.Builder<B>(context) {
        /**
         * Each view is looked up on first access, after init has set the content view. If a lookup
         * returns null, the setters below skip that view.
         */
        val containerLayout: ViewGroup? by lazy { findContainerLayout() }
        val tvTitle: TextView? by lazy { findTitleView() }
        val btnCancel: XAButton? by lazy { findCancelButton() }
        val lineView: View? by lazy { findViewById(R.id.v_ui_line) }
        val btnConfirm: XAButton? by lazy { findConfirmButton() }
        val ivClose: View? by lazy { findViewById(R.id.iv_close) }

        private var closeListener: CloseListener? = null
        private var confirmListener: ConfirmListener? = null
        private var cancelListener: CancelListener? = null

        /** 点击按钮后是否自动关闭对话框  */
        private var dismiss = true

        init {

            // layoutId and animStyle are open, so a subclass override is read here during the
            // parent's init. It must not depend on subclass fields, which are not yet initialized
            // at this point.
            setContentView(layoutId)
            setAnimStyle(animStyle)
            setGravity(Gravity.CENTER)
            // Reading btnCancel, btnConfirm and ivClose forces their lazy lookups, so this must
            // come after setContentView.
            setOnClickListener(btnCancel, btnConfirm, ivClose)
        }

        /** 返回布局id  */
        open val layoutId: Int
            get() = R.layout.common_dialog

        /** 返回对话框的动画样式  */
        open val animStyle: Int
            get() = AnimAction.ANIM_CENTER

        /** 查找内容布局控件  */
        open fun findContainerLayout(): ViewGroup? {
            return findViewById<ViewGroup>(R.id.fl_ui_container)
        }

        /** 查找标题栏控件  */
        open fun findTitleView(): TextView? {
            return findViewById<TextView>(R.id.tv_ui_title)
        }

        /** 查找取消按钮控件  */
        open fun findCancelButton(): XAButton? {
            return findViewById<XAButton>(R.id.btn_ui_cancel)
        }

        open fun findConfirmButton(): XAButton? {
            return findViewById<XAButton>(R.id.btn_ui_confirm)
        }

        /**
         * onClick calls this before each listener, so the dialog is already dismissed when the
         * listener runs, unless dismissing was turned off.
         */
        fun checkDismiss() {
            if (dismiss) {
                dismiss()
            }
        }

        fun setDismiss(dismiss: Boolean): B {
            this.dismiss = dismiss
            // The unchecked cast relies on B being the concrete subclass, so chained calls keep
            // the subclass type.
            return this as B
        }

        /** 设置对话框标题  */
        fun setTitle(@StringRes id: Int): B {
            return setTitle(getString(id))
        }

        fun setTitle(text: CharSequence?): B {
            if (tvTitle != null) {
                tvTitle!!.text = text
            }
            return this as B
        }

        /** 设置取消按钮  */
        fun setCancelButton(
            @StringRes id: Int, listener: CancelListener
        ): B {
            return setCancelButton(getString(id), listener)
        }

        fun setCancelButton(
            text: CharSequence?,
            listener: CancelListener
        ): B {
            // Null or empty text returns early, leaving the button's visibility and the stored
            // listener unchanged.
            if (text == null || text.isEmpty()) {
                return this as B
            }

            if (btnCancel != null) {
                btnCancel!!.text = text
            }

            btnCancel?.setVisible()
            // The divider shows only when both buttons are visible; for example, setConfirmButton
            // followed by setCancelButton shows it on the second call.
            if (btnConfirm != null && btnConfirm!!.isVisible) {
                lineView?.setVisible()
            }

            cancelListener = listener
            return this as B
        }

        /** 设置确定按钮  */
        fun setConfirmButton(
            @StringRes id: Int, listener: ConfirmListener
        ): B {
            return setConfirmButton(getString(id), listener)
        }

        fun setConfirmButton(text: CharSequence?, listener: ConfirmListener): B {
            if (text == null || text.isEmpty()) {
                return this as B
            }

            if (btnConfirm != null) {
                btnConfirm!!.text = text
            }

            btnConfirm?.setVisible()
            if (btnCancel != null && btnCancel!!.isVisible) {
                lineView?.setVisible()
            }

            confirmListener = listener
            return this as B
        }

        /** 设置内容布局  */
        fun setContentLayout(@LayoutRes id: Int): B {
            // attachToRoot is true, so the inflated view goes straight into the container; a null
            // container means it is not attached anywhere.
            LayoutInflater.from(context)
                .inflate(id, containerLayout, true)
            return this as B
        }

        /** 添加内容布局  */
        fun addContentView(view: View?): B {
            containerLayout?.addView(view)
            return this as B
        }

        /** 设置关闭按钮  */
        fun setOnCloseListener(listener: CloseListener? = null): B {
            // A null listener keeps the close icon's current visibility and any earlier listener.
            if (listener != null) {
                closeListener = listener
                ivClose?.setVisible()
            }
            return this as B
        }

        @SingleClick
        override fun onClick(view: View) {
            // Clicks that arrive while getDialog() returns null are ignored.
            val dialog = getDialog() ?: return

            // Dispatch is by view id, so overridden find methods must return views carrying these
            // same ids.
            when (view.id) {
                R.id.btn_ui_confirm -> {
                    checkDismiss()
                    if (confirmListener != null) {
                        confirmListener!!.onConfirm(dialog)
                    }
                }

                R.id.btn_ui_cancel -> {
                    checkDismiss()
                    if (cancelListener != null) {
                        cancelListener!!.onCancel(dialog)
                    }
                }

                R.id.iv_close -> {
                    checkDismiss()
                    if (closeListener != null) {
                        closeListener!!.onClose(dialog)
                    }
                }
            }
        }
    }
}
