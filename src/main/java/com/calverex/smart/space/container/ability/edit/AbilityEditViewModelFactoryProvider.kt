/*
 * Supplies a view model factory for a context; the injector holds the current implementation.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context

interface AbilityEditViewModelFactoryProvider {
    fun provideAbilityEditViewModelFactory(context: Context): AbilityEditViewModelFactory
}
