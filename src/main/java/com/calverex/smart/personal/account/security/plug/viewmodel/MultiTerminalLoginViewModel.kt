/*
 * Requests the user's multi-terminal login record through the user instance and publishes the
 * result as LiveData that screens observe.
 */
package com.calverex.smart.personal.account.security.plug.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calverex.smart.android.user.api.IUserBusinessCallback
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import com.calverex.smart.personal.setting.plug.proxy.UserProxy

class MultiTerminalLoginViewModel : ViewModel() {

    private val _userLoginData = MutableLiveData<UserLoginMultiterminalVO>()
    val userLoginData: LiveData<UserLoginMultiterminalVO>
        get() = _userLoginData

    fun loadUserLoginData() {
        // With no user instance, no request is made and the LiveData keeps its value.
        val userInstance = UserProxy.getUserInstance()
        userInstance?.getUserLoginMultiTerminal(object : IUserBusinessCallback<UserLoginMultiterminalVO?> {
            override fun onSuccess(vo: UserLoginMultiterminalVO?) {
                // postValue may be called from any thread. A null result is posted too, so
                // observers must handle null.
                _userLoginData.postValue(vo)
            }

            // Errors are dropped, which leaves the last published value in place.
            override fun onError(code: String?, error: String?) {

            }

        })
    }
}
