package com.jalvinex.ai.login.data.local

import account.LoginSession
import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.interceptor.http.AuthState
import com.tencent.mmkv.MMKV
import javax.inject.Inject

/**
 * The login session kept on the device through MMKV: uid, token, login state (1 = logged in) and
 * the third-party platform of the login. The token is also held in AuthState for the request
 * headers.
 */
class LocalDataSource @Inject constructor() {

    companion object {
        const val KEY_UID = "login_uid"
        const val KEY_TOKEN = "login_token"
        const val KEY_STATE = "login_state"
        const val KEY_PLATFORM = "login_platform"
    }

    private val store = MMKV.defaultMMKV()

    init {
        AuthState.updateToken(store.getString(KEY_TOKEN, null))
    }

    val session: LoginSession
        get() = LoginSession(store.getString(KEY_UID, null), store.getString(KEY_TOKEN, null))

    val loginState: Int
        get() = store.getInt(KEY_STATE, 0)

    var platform: String?
        get() = store.getString(KEY_PLATFORM, null)
        set(value) {
            store.encode(KEY_PLATFORM, value)
        }

    fun saveToken(token: String?) {
        store.encode(KEY_TOKEN, token)
        AuthState.updateToken(token)
    }

    /**
     * Stores the reply's uid as the logged-in account. Null when the reply has no uid or no token
     * came with it, and nothing is stored then.
     */
    fun saveLogin(response: LoginResponse): LoginSession? {
        val uid = response.uid
        if (uid.isNullOrEmpty() || AuthState.token.isEmpty()) {
            return null
        }
        store.encode(KEY_UID, uid)
        store.encode(KEY_STATE, 1)
        return session
    }

    /**
     * Drops the session; the platform stays for the logout that revokes it.
     */
    fun clear() {
        store.encode(KEY_UID, null)
        store.encode(KEY_STATE, 0)
        saveToken(null)
    }
}
