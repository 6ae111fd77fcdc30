/*
 * Supplies the default factory for the ability more-edit view model, wiring in the caller's
 * context and lifecycle owner, the shared repository singleton and a SpaceBusiness.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.container.repository.SpaceBusiness

internal object AbilityEditDefaultViewModelProvider : AbilityMoreEditViewModelFactoryProvider {
    override fun provideAbilityMoreEditViewModelFactory(
        context: Context,
        lifecycleOwner: LifecycleOwner,
    ): AbilityMoreEditViewModelFactory {
        // Each call makes a new SpaceBusiness, while the repository instance is shared.
        val spaceBusiness = SpaceBusiness()
        return AbilityMoreEditViewModelFactory(
            context,
            lifecycleOwner,
            AbilityMoreEditRepository.getInstance(),
            spaceBusiness,
        )
    }
}
