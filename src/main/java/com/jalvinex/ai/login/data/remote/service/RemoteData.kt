/*
 * Wraps each LoginService call in a Result, so callers get either Success with data or a Failure
 * instead of raw responses and thrown exceptions. Every method first checks connectivity and, when
 * offline, returns a Failure.Error without calling the service. Otherwise it calls the service and
 * turns code 0 with valid data into Success. Some codes get their own message, and any other
 * response gets a generic one. Any Exception thrown by the call is caught and returned as
 * Failure.Exception. The methods share only the injected service, so they can be called in any
 * order.
 */
package com.jalvinex.ai.login.data.remote.service

import app.logging.AppLogger
import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.data.remote.model.OneKeyLoginRequest
import com.jalvinex.ai.login.data.remote.model.PhoneLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyResponse
import com.jalvinex.ai.network.model.BasicHttpResponse
import com.jalvinex.ai.utils.BuildInfo
import com.jalvinex.ai.utils.NetworkUtils
import javax.inject.Inject
import result.Result

/**
 * The service is injected through the constructor and kept as a public property.
 */
class RemoteData @Inject constructor(val loginService: LoginService) {

    companion object {
        const val TAG = "RemoteData"
    }

    /**
     * Success needs three things together: code 0, non-null data and a non-empty uid. For example,
     * code 0 with uid "" goes to the generic error branch, not to Success.
     */
    suspend fun loginOneKey(request: OneKeyLoginRequest): Result<LoginResponse> {
        if (!NetworkUtils.isNetworkConnected()) {
            AppLogger.warn(TAG, "[login][onekey] network is disconnected")
            return Result.Failure.Error("网络未连接")
        }

        try {
            val response = loginService.loginOneKey(request)
            val data = response.data
            if (response.code == 0 && data != null && !data.uid.isNullOrEmpty()) {
                AppLogger.info(TAG, "[login][onekey] success, data=$data")
                return Result.Success(data)
            } else if (response.code == 400012) {
                AppLogger.warn(TAG, "[login][onekey] already bind, response=$response")
                return Result.Failure.Error("该手机号已被绑定")
            } else {
                AppLogger.error(TAG, "[login][onekey] error, response=$response")
                return Result.Failure.Error("系统异常")
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "[login][onekey] exception=${e.message}", e)
            return Result.Failure.Exception(e)
        }
    }

    /**
     * Follows the same rules as loginOneKey, including the already-bound code. Only the generic
     * failure message differs.
     */
    suspend fun loginByPhone(request: PhoneLoginRequest): Result<LoginResponse> {
        if (!NetworkUtils.isNetworkConnected()) {
            AppLogger.warn(TAG, "[login][phone] network is disconnected")
            return Result.Failure.Error("网络未连接")
        }

        try {
            val response = loginService.loginByPhone(request)
            val data = response.data
            if (response.code == 0 && data != null && !data.uid.isNullOrEmpty()) {
                AppLogger.info(TAG, "[login][phone] success, data=$data")
                return Result.Success(data)
            } else if (response.code == 400012) {
                AppLogger.warn(TAG, "[login][phone] already bind, response=$response")
                return Result.Failure.Error("该手机号已被绑定")
            } else {
                AppLogger.error(TAG, "[login][phone] error, response=$response")
                return Result.Failure.Error("验证失败")
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "[login][phone] exception=${e.message}", e)
            return Result.Failure.Exception(e)
        }
    }

    /**
     * The result type is ThirdPartyResponse, whose data may carry a temporary token instead of a
     * uid. There is no branch for the already-bound code here.
     */
    suspend fun loginThirdParty(request: ThirdPartyLoginRequest): Result<ThirdPartyResponse> {
        if (!NetworkUtils.isNetworkConnected()) {
            AppLogger.warn(TAG, "[login][thirdparty] network is disconnected")
            return Result.Failure.Error("网络未连接")
        }

        try {
            val response = loginService.loginThirdParty(request)
            val data = response.data
            // Success needs either a uid or a temporary token
            if (response.code == 0 && data != null && !(data.uid.isNullOrEmpty() && data.tmp_token.isNullOrEmpty())) {
                AppLogger.info(TAG, "[login][thirdparty] success, data=$data")
                return Result.Success(data)
            } else {
                AppLogger.error(TAG, "[login][thirdparty] error, response=$response")
                // Production builds show only a generic message. Other builds show the server code
                // and message joined by a full-width colon, for example code 500 with message "x"
                // gives "500：x".
                return if (BuildInfo.isProduction) {
                    Result.Failure.Error("系统异常")
                } else {
                    Result.Failure.Error("${response.code}：${response.message}")
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "[login][thirdparty] exception=${e.message}", e)
            return Result.Failure.Exception(e)
        }
    }

    /**
     * There is no data to return, so success carries true and the result type is left as
     * Result<*>. Only code 0 counts as success.
     */
    suspend fun logout(): Result<*> {
        if (!NetworkUtils.isNetworkConnected()) {
            AppLogger.warn(TAG, "[logout] network is disconnected")
            return Result.Failure.Error("网络未连接")
        }

        try {
            val response: BasicHttpResponse = loginService.logout()
            // A basic response has no data to check, so the code alone decides the outcome.
            if (response.code == 0) {
                AppLogger.info(TAG, "[logout] success")
                return Result.Success(true)
            } else {
                AppLogger.error(TAG, "[logout] error, response=$response")
                return if (BuildInfo.isProduction) {
                    Result.Failure.Error("系统异常")
                } else {
                    Result.Failure.Error("${response.code}：${response.message}")
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "[logout] exception=${e.message}", e)
            return Result.Failure.Exception(e)
        }
    }

    /**
     * Works like logout, except that one extra code gets its own message.
     */
    suspend fun appeal(): Result<*> {
        if (!NetworkUtils.isNetworkConnected()) {
            AppLogger.warn(TAG, "[appeal] network is disconnected")
            return Result.Failure.Error("网络未连接")
        }

        try {
            val response: BasicHttpResponse = loginService.appeal()
            if (response.code == 0) {
                AppLogger.info(TAG, "[appeal] success")
                return Result.Success(true)
            } else if (response.code == 400011) {
                AppLogger.info(TAG, "[appeal] error, repeated appeal")
                return Result.Failure.Error("重复申诉")
            } else {
                AppLogger.error(TAG, "[appeal] error, response=$response")
                return Result.Failure.Error("系统异常")
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "[appeal] exception=${e.message}", e)
            return Result.Failure.Exception(e)
        }
    }
}
