/*
 * Exposes the current view model factory provider, which starts as the default provider and is
 * volatile.
 */
@file:JvmName("AbilityMoreEditInjectorKt")

package com.calverex.smart.space.container.ability.more

val abilityMoreEditInject: AbilityMoreEditViewModelFactoryProvider
    get() {
        return currentInjector
    }

@Volatile
private var currentInjector: AbilityMoreEditViewModelFactoryProvider = AbilityEditDefaultViewModelProvider
