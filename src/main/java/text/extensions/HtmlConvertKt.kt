/*
 * Extension wrappers that convert between HTML strings and Spanned text through HtmlCompat,
 * defaulting to flags 0 and no image or tag handlers.
 */
package text.extensions

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.fromHtml(
    flags: Int = 0,
    imageGetter: Html.ImageGetter? = null,
    tagHandler: Html.TagHandler? = null
): Spanned {
    return  HtmlCompat.fromHtml(this,flags,imageGetter,tagHandler)
}

fun Spanned.toHtml(
    option: Int = 0
): String{
    return  HtmlCompat.toHtml(this, option)
}
