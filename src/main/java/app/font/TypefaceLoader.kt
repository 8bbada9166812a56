/*
 * Reads a font from a styled attribute array on API 26 and later; the non-null assertion makes a
 * missing font throw NullPointerException.
 */
package app.font

import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.annotation.StyleableRes
import kotlin.jvm.JvmStatic

@RequiresApi(Build.VERSION_CODES.O)
internal object TypefaceLoader {
    @JvmStatic
    @DoNotInline
    fun loadFont(typedArray: TypedArray, @StyleableRes index: Int): Typeface {
        return typedArray.getFont(index)!!
    }
}
