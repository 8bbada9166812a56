/*
 * Message dialog builder that inflates a message layout into the common dialog's container. At
 * create time it fills in the text and can make links in it respond to taps.
 */
package com.jalvinex.ai.commonui.dialog

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import com.jalvinex.ai.commonui.R

/**
 *
 * 消息对话框
 */
class MessageDialog {
    class Builder(context: Context) : CommonDialog.Builder<Builder>(context) {
        private val messageView by lazy { findViewById<TextView>(R.id.tv_message_message) }
        private var message: CharSequence? = null //消息文本
        private var messageType = MessageType.DEFAULT //消息文本类型

        init {
            // Runs after the parent's init has set the content view, so the container can be
            // found.
            setContentLayout(R.layout.message_dialog)
        }

        fun setMessage(@StringRes id: Int): Builder {
            setMessage(getString(id))
            return this
        }

        fun setMessage(msg: CharSequence?): Builder {
            message = msg
            return this
        }

        fun setMessageType(@MessageType type: Int): Builder {
            messageType = type
            return this
        }

        override fun create(): BaseDialog {
            // Validation waits until create(), so the setters can be called in any order; null or
            // empty text throws here.
            if (message.isNullOrEmpty()) {
                throw IllegalArgumentException("Dialog message mustn't be null")
            }

            messageView?.text = message

            // The HTML type installs LinkMovementMethod so link spans respond to taps, and a
            // transparent highlight hides the press color.
            if (messageType == MessageType.HTML) {
                messageView?.setHighlightColor(Color.TRANSPARENT)
                messageView?.movementMethod = LinkMovementMethod.getInstance()
            }
            return super.create()
        }
    }
}
