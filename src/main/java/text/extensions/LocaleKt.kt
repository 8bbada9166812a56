/*
 * Exposes TextUtils.getLayoutDirectionFromLocale as a Locale extension returning a View
 * layout-direction constant; needs API 17.
 */
@file:SuppressLint("ClassVerificationFailure")

package text.extensions

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.annotation.RequiresApi
import java.util.Locale

@RequiresApi(17)
fun Locale.getLayoutDirection() = TextUtils.getLayoutDirectionFromLocale(this)
