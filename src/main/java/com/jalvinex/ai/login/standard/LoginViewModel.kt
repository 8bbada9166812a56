/*
 * Holds the login screen's consent checkbox state, starting unchecked, plus a log tag unique to
 * each instance.
 */
package com.jalvinex.ai.login.standard

import androidx.lifecycle.MutableLiveData
import com.jalvinex.ai.framework.viewmodel.BaseViewModel

class LoginViewModel: BaseViewModel() {
    val agreementChecked: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Adding hashCode gives every instance its own tag, so log lines from separate instances can
     * be told apart.
     */
    private val viewModelTag = "LoginViewModel_${hashCode()}"
    override fun getLogTag(): String {
        return viewModelTag
    }
}
