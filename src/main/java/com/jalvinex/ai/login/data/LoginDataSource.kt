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

/**
 * Login and session contract. Methods marked WorkerThread must not run on the main thread.
 */
interface LoginDataSource {

    val session: LoginSession

    fun saveToken(token: String?)

    fun isLoggedIn(): Boolean

    @WorkerThread
    fun prepareOneKeyLogin(
        onUserReject: UnitCallback<Unit>,
        onUserCancel: UnitCallback<Unit>
    ): Flow<Result<*>>

    /**
     * Separate reject and cancel callbacks are passed alongside the returned Flow.
     */
    @WorkerThread
    fun oneKeyLogin(
        loginRequest: OneKeyLoginRequest,
        onUserReject: UnitCallback<Unit>,
        onUserCancel: UnitCallback<Unit>
    ): Flow<Result<LoginResponse>>

    @WorkerThread
    fun phoneLogin(
        loginRequest: PhoneLoginRequest,
        onUserReject: UnitCallback<Unit>,
        onUserCancel: UnitCallback<Unit>
    ): Flow<Result<LoginResponse>>

    /**
     * Prepare steps return Result<*>, so callers cannot rely on a payload type.
     */
    @WorkerThread
    fun prepareThirdPartyLogin(
        onUserReject: UnitCallback<Unit>,
        onUserCancel: UnitCallback<Unit>
    ): Flow<Result<*>>

    @WorkerThread
    fun thirdPartyLogin(
        loginRequest: ThirdPartyLoginRequest,
        onUserReject: UnitCallback<Unit>,
        onUserCancel: UnitCallback<Unit>
    ): Flow<Result<ThirdPartyResponse>>

    @WorkerThread
    fun logout()

    /**
     * Unlike logout, this carries no WorkerThread mark.
     */
    fun refreshSession()

}
