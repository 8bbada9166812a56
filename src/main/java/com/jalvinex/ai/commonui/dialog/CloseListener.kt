/*
 * Called with the dialog when the close icon is clicked.
 */
package com.jalvinex.ai.commonui.dialog

/**
 * 对话框关闭事件监听
 */
fun interface CloseListener {
    fun onClose(dialog: BaseDialog)
}
