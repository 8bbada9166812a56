/*
 * Holds the auth token shared across threads; a null update stores an empty string.
 */
package com.jalvinex.ai.login.interceptor.http

/**
 * 鉴权头缓存
 */
object AuthState {
    const val AUTH_HEADER = "Authorization"

    @Volatile
    var token: String = ""

    fun updateToken(newToken: String?) {
        token = newToken ?: ""
    }
}
