/*
 * Source-retained IntDef that limits message types to DEFAULT (0) or HTML (1).
 */
package com.jalvinex.ai.commonui.dialog

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 *
 *  消息类型
 */
@IntDef(
    MessageType.DEFAULT,
    MessageType.HTML //html格式消息
)
@Retention(AnnotationRetention.SOURCE)
annotation class MessageType {
    companion object {
        const val DEFAULT: Int = 0
        const val HTML: Int = 1
    }
}
