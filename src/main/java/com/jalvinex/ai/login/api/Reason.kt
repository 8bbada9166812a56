/*
 * Source-retained marker for Int reason codes; only USER_CANCEL, 11, exists.
 */
package com.jalvinex.ai.login.api

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class Reason {
    companion object {
        /** 取消操作 */
        const val USER_CANCEL =11
    }
}
