/*
 * Adds the cached AuthState token as the Authorization header on each outgoing request, and adds
 * nothing while the token is empty.
 */
package com.jalvinex.ai.login.interceptor.http

import com.google.auto.service.AutoService
import app.http.RequestProcessor
import okhttp3.Request

/**
 * 请求时附加鉴权头
 */
@AutoService(RequestProcessor::class)
class AuthHeaderInterceptor : RequestProcessor {

    override fun process(builder: Request.Builder) {
        if (AuthState.token.isNotEmpty()) {
            builder.header(AuthState.AUTH_HEADER, AuthState.token)
        }
    }
}
