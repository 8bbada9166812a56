/*
 * Called with the dialog when the confirm button is clicked.
 */
package com.jalvinex.ai.commonui.dialog

/**
 * 对话框确认事件监听
 */
fun interface ConfirmListener {
    fun onConfirm(dialog: BaseDialog)
}
