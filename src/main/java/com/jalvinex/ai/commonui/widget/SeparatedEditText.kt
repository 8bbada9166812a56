/*
 * Reports each edit of the text to one listener after the change is applied. It also reports
 * completion when the length equals the cap of the first InputFilter.LengthFilter, or 6 when there
 * is no such filter. Clearing the text counts as a change too and is reported with empty text.
 */
package com.jalvinex.ai.commonui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code input: every change of its text is reported, and the text is complete once it reaches its
 * length (android:maxLength, 6 without one).
 */
class SeparatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    interface TextChangedListener {
        fun textChanged(text: CharSequence?)

        fun textCompleted(text: CharSequence?)
    }

    private var textChangedListener: TextChangedListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textChangedListener?.textChanged(s)
                // The length must match exactly, so completion fires each time an edit lands on
                // the cap, such as typing the sixth of six digits, and never for shorter text.
                if (s != null && s.length == codeLength()) {
                    textChangedListener?.textCompleted(s)
                }
            }
        })
    }

    fun setTextChangedListener(listener: TextChangedListener?) {
        textChangedListener = listener
    }

    fun clearText() {
        setText("")
    }

    private fun codeLength(): Int =
        filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: 6
}
