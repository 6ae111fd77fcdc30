/*
 * Default provider: each call builds a factory from the shared repository singleton and a new
 * SpaceBusiness instance.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context

import com.calverex.smart.space.container.repository.SpaceBusiness

internal object AbilityEditDefaultViewModelProvider : AbilityEditViewModelFactoryProvider {
    override fun provideAbilityEditViewModelFactory(context: Context): AbilityEditViewModelFactory {
        val repo = AbilityEditRepository.getInstance()
        val space = SpaceBusiness()
        return AbilityEditViewModelFactory(context, repo, space)
    }
}
