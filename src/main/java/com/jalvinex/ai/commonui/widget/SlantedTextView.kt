/*
 * Draws its text turned 45 degrees about the view's centre. The canvas is saved before the
 * rotation and restored after it, so only the text drawing is rotated.
 */
package com.jalvinex.ai.commonui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A corner label whose text is drawn turned 45 degrees.
 */
class SlantedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(45f, width / 2f, height / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
