/*
 * Extension shorthands for TextUtils digit-only checks and trimmed-length counting on
 * CharSequence.
 */
package text.extensions

import android.text.TextUtils

fun CharSequence.isDigitsOnly(): Boolean = TextUtils.isDigitsOnly(this)

fun CharSequence.getTrimmedLength(): Int = TextUtils.getTrimmedLength(this)
