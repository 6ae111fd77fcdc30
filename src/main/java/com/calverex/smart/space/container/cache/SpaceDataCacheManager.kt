/*
 * Keeps abilities in memory grouped by space id, with no duplicate instanceId inside one space.
 * The add methods create a space's list on first use and append only ids not yet cached. Readers
 * return a copy or a filtered list taken under that list's lock, so callers never get the live
 * list. clearBySpaceId empties a list but keeps its map entry, while clearAll drops every entry.
 */
package com.calverex.smart.space.container.cache

import com.calverex.smart.space.api.model.AbilityUIModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache of abilities per space. The map is concurrent, and each per-space list is a plain mutable
 * list that is only touched while holding that list's own lock.
 */
class SpaceDataCacheManager : IDataCache {

    private val abilityMap = ConcurrentHashMap<String, MutableList<AbilityUIModel>>()

    companion object {
        // getInstance always returns this one lazily built instance; calling
        // SpaceDataCacheManager() directly gives a separate, empty cache.
        private val shared: SpaceDataCacheManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SpaceDataCacheManager()
        }

        fun getInstance(): SpaceDataCacheManager = shared
    }

    override fun addAbility(spaceId: String, ability: AbilityUIModel) {
        val abilities = abilityMap.getOrPut(spaceId) { mutableListOf() }
        synchronized(abilities) {
            val existingInstanceIds = abilities.map { it.instanceId }.toSet()
            if (!existingInstanceIds.contains(ability.instanceId)) {
                abilities.add(ability)
            }
        }
    }

    override fun addAbilities(spaceId: String, abilities: List<AbilityUIModel>) {
        val existingAbilities = abilityMap.getOrPut(spaceId) { mutableListOf() }
        synchronized(existingAbilities) {
            // Example: with cached ids {a, b} and incoming a, c, only c is appended after the
            // existing entries, and order is kept.
            val existingInstanceIds = existingAbilities.map { it.instanceId }.toSet()
            val newAbilities = abilities.filter { it.instanceId !in existingInstanceIds }
            existingAbilities.addAll(newAbilities)
        }
    }


    override fun clearAll() {
        abilityMap.clear()
    }

    override fun clearBySpaceId(spaceId: String) {
        // The emptied list stays in the map, so later adds reuse that same list and its lock.
        abilityMap[spaceId]?.let { synchronized(it) { it.clear() } }
    }

    override fun getAbilitiesBySpaceId(spaceId: String): List<AbilityUIModel> {
        val abilities = abilityMap[spaceId]
        return abilities?.let { synchronized(it) { it.toList() } } ?: emptyList()
    }

    override fun getAbilitiesByInstanceIds(
        spaceId: String,
        instanceIds: List<String>
    ): List<AbilityUIModel> {
        val abilities = abilityMap[spaceId] ?: return emptyList()
        // Results follow the cached order, not the order of instanceIds; requested ids that are
        // not cached are simply absent.
        return synchronized(abilities) { abilities.filter { it.instanceId in instanceIds } }
    }
}
