/*
 * Sends the account and country to the repository's reset-code request and passes each emitted
 * result map to the caller's callback.
 */
package com.braderix.xuser.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braderix.xuser.ui.repository.YRUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRForgetPasswordViewModel : ViewModel() {

    fun sendCodeToReset(account: String, country: String, callback: (Map<String, Any?>) -> Unit) {
        val params = mutableMapOf<String, Any>()
        params["account"] = account
        params["country"] = country

        viewModelScope.launch {
            // The request runs on IO. The callback runs once per emission on the scope's
            // dispatcher, and stops when the ViewModel is cleared.
            YRUserRepository.sendCodeToReset(params).flowOn(Dispatchers.IO).collect {
                callback.invoke(it)
            }
        }
    }
}
