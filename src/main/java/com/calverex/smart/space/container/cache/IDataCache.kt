/*
 * Contract for an in-memory store of abilities grouped by space id, with adding, clearing and
 * lookup by space or by instance id.
 */
package com.calverex.smart.space.container.cache

import com.calverex.smart.space.api.model.AbilityUIModel

/**
 *  场景数据缓存接口
 */
interface IDataCache {

    fun addAbilities(spaceId : String, abilities : List<AbilityUIModel>)
    fun addAbility(spaceId : String, ability : AbilityUIModel)


    fun clearAll()
    fun clearBySpaceId(spaceId: String)

    fun getAbilitiesBySpaceId(spaceId : String) : List<AbilityUIModel>
    fun getAbilitiesByInstanceIds(spaceId : String, instanceIds : List<String>) : List<AbilityUIModel>
}
