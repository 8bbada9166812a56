/*
 * Source-only int annotation restricting the page factory's type argument to these two constants.
 */
package com.jalvinex.ai.login.onekey

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    UIType.STANDARD,
    UIType.BIND_PHONE
)
annotation class UIType {
    companion object {
        const val STANDARD = 1
        const val BIND_PHONE = 2
    }
}
