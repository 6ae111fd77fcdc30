/*
 * Lets a host supply the factory for the edit view model, built for a given context and lifecycle
 * owner.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface AbilityMoreEditViewModelFactoryProvider {
    fun provideAbilityMoreEditViewModelFactory(context: Context, lifecycleOwner: LifecycleOwner): AbilityMoreEditViewModelFactory
}
