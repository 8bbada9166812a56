/*
 * Coordinates login and logout by calling the remote service, writing results into local storage
 * and broadcasting app-wide login or logout events. Each login or request method returns a cold
 * Flow. Collecting it runs onStart, then the remote call, then emits exactly one Result, then runs
 * onComplete. Because flowOn sits last, the block and both callbacks run on the IO dispatcher.
 * Session state is shared through LocalDataSource, and the stored platform saved by third-party
 * login is what later lets logout revoke that platform's share authorization.
 */
package com.jalvinex.ai.login.data

import account.LoginEvent
import account.LoginSession
import account.LogoutEvent
import androidx.annotation.WorkerThread
import com.jalvinex.ai.framework.event.AppScopeProvider
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.data.remote.model.OneKeyLoginRequest
import com.jalvinex.ai.login.data.remote.model.PhoneLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyResponse
import com.jalvinex.ai.login.data.remote.service.RemoteData
import com.jalvinex.ai.utils.ActivityTracker
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.logging.AppLogger
import result.Result
import com.jalvinex.ai.login.data.local.LocalDataSource

class LoginRepositoryImpl @Inject constructor(
    private val remoteData: RemoteData,
    private val localData: LocalDataSource
) : LoginDataSource {

    companion object {
        /**
         * Log tag shared by the repository and its nested listener.
         */
        const val TAG = "LoginRepositoryImpl"
    }

    override val session: LoginSession
        get() = localData.session

    /**
     * Only a stored state of exactly 1 counts as logged in; any other value reads as logged out.
     */
    override fun isLoggedIn(): Boolean = localData.loginState == 1

    /**
     * Local logout: wipes stored data, revokes share authorization, then notifies app-scope
     * listeners. It makes no server call; requestLogout calls this only after the server confirms.
     */
    override fun logout() {
        AppLogger.info(TAG, "[forceLogout]")
        localData.clear()
        revokeShareOauth()
        val event = LogoutEvent
        AppLogger.info("EventBus", "[postEvent] scope=app, event=${LogoutEvent::class.java.simpleName}, delay=0")
        // Posted on the app-scoped view model under the event class name with zero delay, so every
        // observer of that key sees it.
        AppScopeProvider.getViewModel(BaseViewModel::class.java)
            .postEvent(LogoutEvent::class.java.name, event, 0L)
    }

    @WorkerThread
    override fun oneKeyLogin(
        request: OneKeyLoginRequest,
        onStart: () -> Unit,
        onComplete: () -> Unit
    ): Flow<Result<LoginResponse>> {
        return flow {
            // Only Success and Failure are handled; each branch emits exactly once.
            when (val result: Result<LoginResponse> = remoteData.loginOneKey(request)) {
                is Result.Success -> {
                    // saveLogin may return null; then no LoginEvent is posted, yet the Success
                    // result is still emitted to the caller.
                    localData.saveLogin(result.data)?.let { session ->
                        AppLogger.info(TAG, "[login][onekey] success")
                        val event = LoginEvent(session)
                        AppLogger.info("EventBus", "[postEvent] scope=app, event=${LoginEvent::class.java.simpleName}, delay=0")
                        AppScopeProvider.getViewModel(BaseViewModel::class.java)
                            .postEvent(LoginEvent::class.java.name, event, 0L)
                    }
                    emit(result)
                }
                is Result.Failure -> {
                    AppLogger.info(TAG, "[login][onekey] failed")
                    emit(result)
                }
            }
        }.onStart { onStart.invoke() }
            .onCompletion { onComplete.invoke() }
            .flowOn(Dispatchers.IO)
    }

    override fun requestAppeal(onStart: () -> Unit, onComplete: () -> Unit): Flow<Result<*>> {
        return flow {
            // The appeal result is passed through unchanged; nothing is saved or posted.
            val result = remoteData.appeal()
            emit(result)
        }.onStart { onStart.invoke() }
            .onCompletion { onComplete.invoke() }
            .flowOn(Dispatchers.IO)
    }

    @WorkerThread
    override fun phoneLogin(
        request: PhoneLoginRequest,
        onStart: () -> Unit,
        onComplete: () -> Unit
    ): Flow<Result<LoginResponse>> {
        return flow {
            when (val result: Result<LoginResponse> = remoteData.loginByPhone(request)) {
                is Result.Success -> {
                    // Same handling as one-key login: a null session suppresses the event but not
                    // the emitted result.
                    localData.saveLogin(result.data)?.let { session ->
                        AppLogger.info(TAG, "[login][phone] success")
                        val event = LoginEvent(session)
                        AppLogger.info("EventBus", "[postEvent] scope=app, event=${LoginEvent::class.java.simpleName}, delay=0")
                        AppScopeProvider.getViewModel(BaseViewModel::class.java)
                            .postEvent(LoginEvent::class.java.name, event, 0L)
                    }
                    emit(result)
                }
                is Result.Failure -> {
                    AppLogger.info(TAG, "[login][phone] failed")
                    emit(result)
                }
            }
        }.onStart { onStart.invoke() }
            .onCompletion { onComplete.invoke() }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Unlike logout, this only clears local data: no share revocation and no LogoutEvent.
     */
    override fun clearSession() {
        localData.clear()
    }

    override fun thirdPartyLogin(
        request: ThirdPartyLoginRequest,
        onStart: () -> Unit,
        onComplete: () -> Unit
    ): Flow<Result<ThirdPartyResponse>> {
        return flow {
            when (val result: Result<ThirdPartyResponse> = remoteData.loginThirdParty(request)) {
                is Result.Success -> {
                    val uid = result.data.uid
                    // An empty or null uid skips saving but still emits the Success. For example,
                    // with uid "" the caller gets Success while isLoggedIn stays unchanged.
                    if (uid.isNullOrEmpty()) {
                        AppLogger.warn(TAG, "[login][thirdparty] uid is empty")
                    } else {
                        localData.saveLogin(result.data)?.let { session ->
                            AppLogger.info(TAG, "[login][thirdparty] success")
                            // Records the login channel so revokeShareOauth knows which platform
                            // to revoke later.
                            localData.platform = request.channel
                            val event = LoginEvent(session)
                            AppLogger.info("EventBus", "[postEvent] scope=app, event=${LoginEvent::class.java.simpleName}, delay=0")
                            AppScopeProvider.getViewModel(BaseViewModel::class.java)
                                .postEvent(LoginEvent::class.java.name, event, 0L)
                        }
                    }
                    emit(result)
                }
                is Result.Failure -> {
                    AppLogger.info(TAG, "[login][thirdparty] failed")
                    emit(result)
                }
            }
        }.onStart { onStart.invoke() }
            .onCompletion { onComplete.invoke() }
            .flowOn(Dispatchers.IO)
    }

    override fun requestLogout(onStart: () -> Unit, onComplete: () -> Unit): Flow<Result<*>> {
        return flow {
            // Local state is cleared only when the server reports success; on Failure the session
            // stays intact.
            when (val result: Result<*> = remoteData.logout()) {
                is Result.Success -> {
                    AppLogger.info(TAG, "[logout] success")
                    logout()
                    emit(result)
                }
                is Result.Failure -> {
                    AppLogger.info(TAG, "[logout] failed")
                    emit(result)
                }
            }
        }.onStart { onStart.invoke() }
            .onCompletion { onComplete.invoke() }
            .flowOn(Dispatchers.IO)
    }

    override fun saveToken(token: String?) {
        // Writes only when the token differs from the stored auth value. A null token overwrites a
        // non-null one, and an identical token causes no write.
        if (session.auth != token) {
            localData.saveToken(token)
        }
    }

    /** Removes the stored login platform and revokes its authorization with the share SDK. */
    fun revokeShareOauth() {
        // Platform is cleared before the name is mapped, so unknown names are discarded too and a
        // repeat call returns immediately.
        val platformName = localData.platform ?: return
        localData.platform = null
        val platform = when(platformName) {
            "wechat" -> SHARE_MEDIA.WEIXIN
            "qq" -> SHARE_MEDIA.QQ
            else -> return
        }
        // Without a foreground activity the revoke is skipped, but the stored platform is already
        // gone.
        val topActivity = ActivityTracker.topActivity ?: return
        UMShareAPI.get(topActivity).deleteOauth(topActivity, platform, DeleteOauthListener())
    }

    /**
     * Only logs the revoke outcome; cancel and start callbacks are ignored, and nothing is retried
     * on error.
     */
    class DeleteOauthListener : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {}

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
            AppLogger.info(TAG, "[deleteOauth][onComplete] platform=$platform, action=$action")
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            AppLogger.error(TAG, "[deleteOauth][onError] platform=$platform, action=$action", t)
        }

        override fun onStart(media: SHARE_MEDIA?) {}
    }
}
