package anim

import com.jalvinex.ai.commonui.R

/**
 * Window animation styles of the dialogs.
 */
object AnimAction {
    /** Scales in and out at the centre. */
    val ANIM_CENTER = R.style.CenterAnimStyle

    /** Slides in from and out to the bottom. */
    val ANIM_BOTTOM = R.style.BottomAnimStyle
}
