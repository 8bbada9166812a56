/*
 * Sends the third-party token pair to the backend and publishes progress and outcome as LiveData.
 * login sets loading to true right away, then inside viewModelScope maps the platform to a channel
 * string and collects the repository flow. Each emitted Result is wrapped in an Event on
 * resultLiveData. loading goes back to false only through the third lambda passed to
 * thirdPartyLogin.
 */
package com.jalvinex.ai.login.thirdparty

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.livedata.LiveDataUtils
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.data.LoginDataSource
import com.jalvinex.ai.login.data.remote.model.ThirdPartyLoginRequest
import com.jalvinex.ai.login.data.remote.model.ThirdPartyResponse
import com.umeng.socialize.bean.SHARE_MEDIA
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import result.Result
import javax.inject.Inject

@HiltViewModel
class ThirdPartyLoginViewModel @Inject constructor(
    private val repository: LoginDataSource) : BaseViewModel() {

    /**
     * hashCode makes the tag differ between instances, so log lines from separate view models can
     * be told apart.
     */
    private val tag = "ThirdPartyLoginViewModel_${hashCode()}"

    override fun getLogTag(): String {
        return tag
    }

    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loading

    private val result = MutableLiveData<Event<Result<ThirdPartyResponse>>>()
    val resultLiveData: LiveData<Event<Result<ThirdPartyResponse>>> = result

    fun login(socialMedia: SHARE_MEDIA, accessToken: String, openId: String) {
        // The value setter is used, so login must be called on the main thread.
        loading.value = true
        viewModelScope.launch {

            // Only WEIXIN and QQ are mapped. Any other platform is sent with an empty channel.
            val platform = when (socialMedia) {
                SHARE_MEDIA.WEIXIN -> "wechat"
                SHARE_MEDIA.QQ -> "qq"
                else -> ""
            }

            repository.thirdPartyLogin(
                ThirdPartyLoginRequest(
                    access_token = accessToken,
                    openid = openId,
                    channel = platform
                ), {}, { LiveDataUtils.postOrSetValue(loading, false) })
                .collect { data ->
                    LiveDataUtils.postOrSetValue(result, Event(data))
                }
        }
    }
}
