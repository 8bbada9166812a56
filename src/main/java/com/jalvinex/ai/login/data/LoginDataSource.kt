/*
 * Declares the login data contract: local session and token state alongside remote login, appeal
 * and logout requests. Each Flow-returning call is @WorkerThread and takes onStart and onComplete
 * callbacks, and these calls differ mainly in request and payload type.
 */
package com.jalvinex.ai.login.data

import androidx.annotation.WorkerThread
import callback.UnitCallback
import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.data.remote.model.OneKeyLoginRequest
import com.jalvinex.ai.login.data.remote.model.PhoneLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyResponse
import kotlinx.coroutines.flow.Flow
import result.Result
import account.LoginSession

interface LoginDataSource {

    val session: LoginSession

    fun saveToken(token: String?)

    fun isLoggedIn(): Boolean

    @WorkerThread
    fun requestAppeal(
        onStart: UnitCallback<Unit>,
        onComplete: UnitCallback<Unit>
    ): Flow<Result<*>>

    /**
     * onStart and onComplete run when the returned Flow starts and ends being collected.
     */
    @WorkerThread
    fun oneKeyLogin(
        request: OneKeyLoginRequest,
        onStart: UnitCallback<Unit>,
        onComplete: UnitCallback<Unit>
    ): Flow<Result<LoginResponse>>

    /**
     * Same callback contract as oneKeyLogin, but takes a PhoneLoginRequest.
     */
    @WorkerThread
    fun phoneLogin(
        request: PhoneLoginRequest,
        onStart: UnitCallback<Unit>,
        onComplete: UnitCallback<Unit>
    ): Flow<Result<LoginResponse>>

    /**
     * Appeal and server logout return Result<*>, so callers cannot rely on a payload type.
     */
    @WorkerThread
    fun requestLogout(
        onStart: UnitCallback<Unit>,
        onComplete: UnitCallback<Unit>
    ): Flow<Result<*>>

    /**
     * Its payload is ThirdPartyResponse rather than LoginResponse, unlike the other two login
     * calls.
     */
    @WorkerThread
    fun thirdPartyLogin(
        request: ThirdPartyLoginRequest,
        onStart: UnitCallback<Unit>,
        onComplete: UnitCallback<Unit>
    ): Flow<Result<ThirdPartyResponse>>

    /**
     * Unlike requestLogout, this returns nothing, so callers get no Flow or Result to observe.
     */
    @WorkerThread
    fun logout()

    fun clearSession()

}
