/*
 * Typed span lookup over a range defaulting to the whole text, and conversion of any CharSequence
 * to Spanned.
 */
package text.extensions

import android.text.Spanned
import android.text.SpannedString

inline fun <reified T : Any> Spanned.getSpansTyped(start: Int = 0, end: Int = length): Array<T> = getSpans(start,end,T::class.java)

fun CharSequence.toSpanned(): Spanned = SpannedString.valueOf(this)
