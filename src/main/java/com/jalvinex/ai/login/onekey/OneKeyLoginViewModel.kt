/*
 * Runs the one-key login request for the auth screen and exposes its progress and outcome as
 * LiveData. oneKeyLogin sends the tokens through the injected data source, toggles loading around
 * the call and posts each emitted result to loginResult, wrapped in an Event. Observers see only
 * the read-only views of the private mutable fields.
 */
package com.jalvinex.ai.login.onekey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.livedata.LiveDataUtils
import com.jalvinex.ai.framework.viewmodel.BaseViewModel
import com.jalvinex.ai.login.data.LoginDataSource
import com.jalvinex.ai.login.data.remote.model.LoginResponse
import com.jalvinex.ai.login.data.remote.model.OneKeyLoginRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import result.Result

@HiltViewModel
class OneKeyLoginViewModel @Inject constructor(private val loginRepository: LoginDataSource) :
    BaseViewModel() {
    /**
     * Appending hashCode keeps log lines from separate instances apart.
     */
    private val logTag: String = "OneKeyLoginViewModel_${hashCode()}"

    override fun getLogTag(): String = logTag

    private val _loginSuccess = MutableLiveData<Boolean>()
    val loginSuccess: LiveData<Boolean> get() = _loginSuccess

    private val _toastMessage: MutableLiveData<Event<String>> = MutableLiveData()
    val toastMessage: LiveData<Event<String>> get() = _toastMessage

    private val _loginResult = MutableLiveData<Event<Result<LoginResponse>>>()
    val loginResult: LiveData<Event<Result<LoginResponse>>> get() = _loginResult

    val loading = MutableLiveData(false)

    /** The agreement checkbox of the auth page, as its last click left it; null before any click. */
    val checkState = MutableLiveData<Boolean>()

    /**
     * tmpToken is optional and defaults to null. Both tokens go into a single request object.
     */
    fun oneKeyLogin(umengToken: String, tmpToken: String? = null) {
        // Runs in viewModelScope, so the collection stops when the ViewModel is cleared.
        viewModelScope.launch {
            loginRepository.oneKeyLogin(
                OneKeyLoginRequest(umengToken, tmpToken),
                {
                    // These two lambdas set loading to true and back to false. The data source
                    // decides when each one runs.
                    LiveDataUtils.postOrSetValue(loading, true)
                },
                {
                    LiveDataUtils.postOrSetValue(loading, false)
                }
            ).collect {
                LiveDataUtils.postValue(_loginResult, Event(it))
            }
        }
    }
}
