/*
 * A clickable span drawn in the paint's link color with no underline; subclasses must supply
 * onClick.
 */
package app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * 没下划线的可点击 Span
 */
abstract class NoUnderlineSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor  // 使用链接颜色
        ds.isUnderlineText = false //去掉下划线
    }
}
