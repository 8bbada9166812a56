/*
 * Builds a waiting dialog from a fixed layout with a toast animation, with cancelling and
 * outside-touch cancelling both switched off. The message line shows only for non-empty text.
 */
package com.jalvinex.ai.commonui.dialog

import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import com.jalvinex.ai.commonui.R
import app.ui.setVisibleOrGone

/**
 *
 * 等待对话框
 */
@Suppress("unused")
class WaitDialog {
    /**
     * 等待对话框构建类
     */
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val messageView by lazy { findViewById<TextView>(R.id.tv_wait_message) }

        init {
            setContentView(R.layout.wait_dialog)
            setAnimStyle(android.R.style.Animation_Toast)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        fun setMessage(text: CharSequence?): Builder {
            if (messageView != null) {
                messageView!!.text = text
            }
            // Null or empty text sets the message view to gone, so it takes no space; any other
            // text makes it visible.
            messageView?.setVisibleOrGone(!text.isNullOrEmpty())
            return this
        }
    }
}
