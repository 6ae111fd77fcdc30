/*
 * Ignores modelClass and always returns a new AbilityEditViewModel, built from the constructor's
 * context, repository and business object and cast to the requested type.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.space.container.repository.SpaceBusiness

class AbilityEditViewModelFactory(private val context: Context, private val repository: AbilityEditRepository,private val business: SpaceBusiness) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AbilityEditViewModel(context, repository,business) as T
    }
}
