/*
 * True for null or zero-length text; text made only of spaces counts as not empty.
 */
package com.jalvinex.ai.utils

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
