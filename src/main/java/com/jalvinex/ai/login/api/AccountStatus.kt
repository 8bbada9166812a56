/*
 * Marks an Int type use as one of the account states below; with SOURCE retention it has no
 * runtime effect.
 */
package com.jalvinex.ai.login.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class AccountStatus {
    companion object {
        /** 已认证 */
        const val AUTHENTICATED = 1

        /** 已退出登录 */
        const val LOGGED_OUT = 2

        /** 用户被封禁 */
        const val BANNED = 3
    }
}
