/*
 * Source-retained marker whose constants give the Int codes for QQ and WECHAT.
 */
package com.jalvinex.ai.login.api

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class Channel {
    companion object {
        const val QQ = 1
        const val WECHAT = 2
    }
}
