/*
 * Limits the measured height of a scroll view to the android:maxHeight read from its attributes,
 * so it grows with its content up to that limit and scrolls beyond it.
 */
package com.jalvinex.ai.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * A ScrollView that grows with its content up to android:maxHeight, then scrolls.
 */
class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    private val maxHeight: Int

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        maxHeight = a.getDimensionPixelSize(0, -1)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec = heightMeasureSpec
        val size = View.MeasureSpec.getSize(heightMeasureSpec)
        // A size of 0 or one above the limit becomes AT_MOST the limit, so a 900 px spec with a
        // 600 px limit becomes at most 600 px. A limit of -1, used when the attribute is absent,
        // keeps the spec as it is.
        if (maxHeight >= 0 && (size == 0 || size > maxHeight)) {
            spec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, spec)
    }
}
