/*
 * Handles the two verification-code steps, sending a code and checking it. Each step is routed to
 * either a reset or a register repository call by type. Each method builds an ordered string map,
 * collects the chosen flow with upstream work on Dispatchers.IO, and hands every emitted, possibly
 * null, map to the callback. The launches end when the ViewModel's scope is cancelled.
 */
package com.braderix.xuser.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braderix.xuser.ui.repository.YRUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn

class YRVerifyViewModel : ViewModel() {

    fun sendCode(account: String, country: String, type: Int, callback: (result: Map<String, Any?>?) -> Unit) {
        viewModelScope.launch {
            // The request carries account first, then country.
            val params = LinkedHashMap<String, String>()
            params["account"] = account
            params["country"] = country

            // Only type 1 selects reset, and any other value, such as 0 or 2, goes to
            // registration.
            if (type == 1) {
                YRUserRepository.sendCodeToReset(params).flowOn(Dispatchers.IO)
                    .collect {
                        callback.invoke(it)
                    }
            }else {
                YRUserRepository.sendCodeToRegister(params).flowOn(Dispatchers.IO)
                    .collect {
                        callback.invoke(it)
                    }
            }
        }
    }

    fun verifyCode(account: String, code: String, type: Int, callback: (result: Map<String, Any?>?) -> Unit) {
        viewModelScope.launch {
            // Verification sends account and code, with no country.
            val params = LinkedHashMap<String, String>()
            params["account"] = account
            params["code"] = code

            // This uses the same routing as sendCode: 1 means reset, and anything else means
            // register.
            if (type == 1) {
                YRUserRepository.verifyCodeToReset(params).flowOn(Dispatchers.IO)
                    .collect {
                        callback.invoke(it)
                    }
            }else {
                YRUserRepository.verifyCodeToRegister(params).flowOn(Dispatchers.IO)
                    .collect {
                        callback.invoke(it)
                    }
            }
        }
    }

}
