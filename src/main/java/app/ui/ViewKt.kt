package app.ui

import android.view.View

/**
 * 显示一个 View
 */
fun View?.setVisible() {
    // A null receiver is ignored, and visibility is written only when it actually changes.
    if (this != null && visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * 根据需求显示或隐藏一个 View
 */
fun View?.setVisibleOrGone(visible: Boolean) {
    // Unlike setVisible and setGone, this writes visibility even when it is unchanged; a null
    // receiver is skipped.
    if (visible) {
        this?.visibility = View.VISIBLE
    } else {
        this?.visibility = View.GONE
    }
}

/**
 * 判断一个 View 是否显示了
 */
val View?.isVisible: Boolean
    get() = this != null && visibility == View.VISIBLE

/**
 * 隐藏一个 View
 */
fun View?.setGone() {
    if (this != null && visibility != View.GONE) {
        visibility = View.GONE
    }
}

/**
 * 隐藏一个 View
 */
fun View?.setInvisible() {
    // INVISIBLE still reserves the view's layout space, while GONE does not.
    if (this != null && visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}


/**
 * 单位转换：dp 转 px
 */
fun Float.dpToPx(): Int = AppContext.dpToPx(this)

/**
 * 单位转换：dp 转 px
 */
fun Int.dpToPx(): Int = AppContext.dpToPx(this.toFloat())


/**
 * 单位转换：sp 转 px
 */
fun Float.spToPx(): Int = AppContext.spToPx(this)

/**
 * 单位转换：sp 转 px
 */
fun Int.spToPx(): Int = AppContext.spToPx(this.toFloat())
