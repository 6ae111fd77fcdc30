/*
 * Holds the process-wide factory provider, which starts as the default one, and exposes it through
 * a getter.
 */
package com.calverex.smart.space.container.ability.edit

@Volatile private var currentInjector: AbilityEditViewModelFactoryProvider = AbilityEditDefaultViewModelProvider

fun getAbilityEditInject(): AbilityEditViewModelFactoryProvider {
    return currentInjector
}
