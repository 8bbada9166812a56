/*
 * Drives phone login by SMS code: requestVerifyCode asks the Umeng SMS SDK to send a code and, on
 * success, keeps the returned token in tmpToken. verifySms then sends that token with the phone
 * number and code to the login data source, and posts each result it emits to loginResult. Errors
 * from the code request become user-facing text on message. requestVerifyCode must succeed before
 * verifySms, because verifySms fails at once when no token is held.
 */
package com.jalvinex.ai.login.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.livedata.LiveDataUtils
import app.logging.AppLogger
import com.alibaba.fastjson.JSON
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.data.LoginDataSource
import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.data.remote.model.PhoneLoginRequest
import com.umeng.sms.UMSMS
import com.umeng.sms.listener.UMSMSCodeListener
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import result.Result
import javax.inject.Inject

@HiltViewModel
class SmsVerifyViewModel @Inject constructor(
    private val loginRepository: LoginDataSource,
) : BaseViewModel() {
    /**
     * The hashCode suffix lets log lines from different instances be told apart.
     */
    override fun getLogTag(): String = "SmsVerifyViewModel_${this.hashCode()}"

    private val _loading = MutableLiveData<Boolean>()
    private val message = MutableLiveData<String>()

    // 对登录请求的结果的承载
    private val loginResult = MutableLiveData<Event<Result<LoginResponse>>>()

    // 友盟获取验证码成功后返回的token
    private var tmpToken: String = ""

    val loading: LiveData<Boolean>
        get() = _loading

    val messageLiveData: LiveData<String>
        get() = message

    val loginResultLiveData: LiveData<Event<Result<LoginResponse>>>
        get() = loginResult

    companion object {
        // 友盟短信模板
        const val templateCode = "SMS_467385362"
    }

    fun verifySms(
        phoneNum: String,
        verifyCode: String,
        token: String? = null
    ) {

        // An empty token means no code request has succeeded since the last attempt, so a failure
        // is posted without calling the repository.
        if (tmpToken.isEmpty()) {
            LiveDataUtils.postValue(loginResult, Event(Result.Failure.Error("验证失败")))
            return
        }

        // Loading is switched off only by the last callback passed to phoneLogin.
        _loading.postValue(true)
        viewModelScope.launch {
            loginRepository.phoneLogin(
                PhoneLoginRequest(
                    tmpToken,
                    phoneNum,
                    verifyCode,
                    token
                ),
                {},
                { _loading.postValue(false) }
            ).collect {
                // Every value the login flow emits is posted, wrapped in its own Event.
                LiveDataUtils.postValue(loginResult, Event(it))
            }
        }
        // The token is used once, so each new attempt needs a fresh requestVerifyCode.
        tmpToken = ""
    }

    fun requestVerifyCode(phoneNum: String) {
        UMSMS.getVerificationCode(phoneNum, templateCode, object : UMSMSCodeListener {
            override fun getCodeFailed(code: Int, errorMessage: String?) {
                AppLogger.info(getLogTag(), "[getCodeFailed] get code failed, code=${code}, msg=$errorMessage")
                // For example, code -2258 maps to the daily-limit text, and any unlisted code maps
                // to the generic failure text.
                val msg = when (code) {
                    -2258 -> "请求验证码已达今日上限"
                    -2259 -> "频繁登录，请稍后再试"
                    else -> "获取验证码失败"
                }
                LiveDataUtils.postValue(message, msg)
                return
            }

            override fun getCodeSuccess(ret: String) {
                try {
                    val response = JSON.parseObject(ret)
                    // A missing or false success flag posts nothing and leaves tmpToken unchanged.
                    if (response.getBoolean("success") == true) {
                        val dataObj = response.getJSONObject("data")
                        val token = dataObj.getString("token")
                        if (!token.isNullOrEmpty()) {
                            tmpToken = token
                            AppLogger.info(getLogTag(), "[getCodeSuccess] umeng token received")
                        }
                    }
                } catch (e: Exception) {
                    // A parse error, such as a missing data object, posts the generic failure
                    // text.
                    AppLogger.warn(getLogTag(), "[getCodeSuccess] parse exception=${e.message}", e)
                    LiveDataUtils.postValue(message, "获取验证码失败")
                    return
                }
            }

        })
    }
}
