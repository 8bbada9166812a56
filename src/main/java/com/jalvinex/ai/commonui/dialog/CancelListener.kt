/*
 * Called with the dialog when the cancel button is clicked.
 */
package com.jalvinex.ai.commonui.dialog

/**
 * 对话框取消事件监听
 */
fun interface CancelListener {
    fun onCancel(dialog: BaseDialog)
}
