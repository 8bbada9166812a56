/*
 * Common dialog builder anchored to the screen bottom, with its own layout and bottom animation.
 */
package com.jalvinex.ai.commonui.dialog

import android.content.Context
import android.view.Gravity
import anim.AnimAction
import com.jalvinex.ai.commonui.R

/**
 *
 * 底部对话框
 */
class BottomDialog {
    open class Builder<B : Builder<B>>(context: Context) :
        CommonDialog.Builder<B>(context) {
        /**
         * Runs after the parent's init, replacing its CENTER gravity.
         */
        init {
            setGravity(Gravity.BOTTOM)
        }

        override val layoutId: Int
            get() = R.layout.bottom_dialog

        override val animStyle: Int
            get() = AnimAction.ANIM_BOTTOM
    }
}
