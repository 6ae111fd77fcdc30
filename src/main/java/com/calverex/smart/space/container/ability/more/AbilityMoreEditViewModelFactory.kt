/*
 * Builds an AbilityMoreEditViewModel from the stored lifecycle owner, repository and business
 * object. modelClass is not consulted, so each call creates a new instance and casts it to T.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.space.container.repository.SpaceBusiness

class AbilityMoreEditViewModelFactory(private val context: Context, private val lifecycleOwner: LifecycleOwner,private val repository: AbilityMoreEditRepository,private val business: SpaceBusiness) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AbilityMoreEditViewModel(lifecycleOwner,repository,business) as T
    }
}
