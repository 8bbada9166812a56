/*
 * Builds a title bar in code, with a bold single-line title centred in the frame and a back text
 * pinned to the start edge at full height. A tap on the back text goes to whichever listener is
 * set when the tap happens, so the listener can be set or replaced after construction. The title
 * changes only through setTitle.
 */
package com.jalvinex.ai.commonui.titlebar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalvinex.ai.commonui.R

/**
 * Title bar: a back button on the left and a centred title.
 */
class XATitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface OnTitleBarListener {
        fun onLeftClick(titleBar: XATitleBar)
    }

    var onTitleBarListener: OnTitleBarListener? = null

    private val titleView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.xa_191919))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        typeface = Typeface.DEFAULT_BOLD
        setSingleLine()
    }

    init {
        // Sizes are given in dp and turned into pixels with the screen density; at density 2.0 the
        // side padding is 24 px and the minimum height is 96 px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        setBackgroundColor(ContextCompat.getColor(context, R.color.xa_bg_title_bar))
        val leftView = TextView(context).apply {
            setText(R.string.xa_title_bar_back)
            setTextColor(ContextCompat.getColor(context, R.color.xa_191919))
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, 0, padding, 0)
            setOnClickListener { onTitleBarListener?.onLeftClick(this@XATitleBar) }
        }
        // The back text is added after the title, so it is drawn on top where a long title reaches
        // the start edge.
        addView(titleView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        addView(leftView, LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.START))
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
