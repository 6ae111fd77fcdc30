/*
 * Reads a space's abilities from the cache manager singleton, and is itself a lazily created
 * singleton.
 */
package com.calverex.smart.space.container.ability.more

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager

class AbilityMoreEditRepository {
    private val cacheManager by lazy { SpaceDataCacheManager.getInstance() }

    fun getAbilities(spaceId: String): List<AbilityUIModel> {
        return cacheManager.getAbilitiesBySpaceId(spaceId)
    }

    companion object {

        @Volatile
        private var instance: AbilityMoreEditRepository? = null

        /**
         * The second null check inside the lock stops two threads from each creating an instance.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: AbilityMoreEditRepository().also {
                instance = it
            }
        }
    }
}
