/*
 * Declares the Retrofit endpoints for login and account calls, each a suspending POST. The three
 * login calls send a request body and return a typed response carrying data, while logout and
 * appeal send no body and return a basic response.
 */
package com.jalvinex.ai.login.data.remote.service

import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.data.remote.model.OneKeyLoginRequest
import com.jalvinex.ai.login.data.remote.model.PhoneLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyResponse
import com.jalvinex.ai.network.model.BasicHttpResponse
import com.jalvinex.ai.network.model.TypedHttpResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {

    /**
     * The paths are compile-time constants because annotation arguments must be constants, and
     * they can also be read from outside the interface.
     */
    companion object {
        const val loginPath = "v2/auth/login"
        const val smsLoginPath = "v2/auth/sms_verify_and_login"
        const val oauthLoginPath = "v2/auth/oauth_login"
        const val logoutPath = "v2/user/logout"
    }

    @POST(loginPath)
    suspend fun loginOneKey(@Body request: OneKeyLoginRequest): TypedHttpResponse<LoginResponse>

    @POST(smsLoginPath)
    suspend fun loginByPhone(@Body request: PhoneLoginRequest): TypedHttpResponse<LoginResponse>

    @POST(oauthLoginPath)
    suspend fun loginThirdParty(@Body request: ThirdPartyLoginRequest): TypedHttpResponse<ThirdPartyResponse>

    @POST(logoutPath)
    suspend fun logout(): BasicHttpResponse

    @POST("v2/user/appeal")
    suspend fun appeal(): BasicHttpResponse
}
