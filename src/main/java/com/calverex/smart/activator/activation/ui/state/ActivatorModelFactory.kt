package com.calverex.smart.activator.activation.ui.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.activation.ui.data.respository.ActivatorRepository

/** Makes the pairing page's view model over its repository. */
class ActivatorModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ActivatorViewModel(ActivatorRepository()) as T
}
