package text.extensions

import android.text.TextUtils

/**
 * Escapes <, >, &, and both quote marks, e.g. "a<b" becomes "a&lt;b".
 */
fun String.htmlEncode(): String = TextUtils.htmlEncode(this)
