/*
 * Pairs an ability with a mutable edit flag; deepCopy keeps the flag and calls the ability's own
 * deepCopy.
 */
package com.calverex.smart.space.container.ability.more

import com.calverex.smart.space.api.model.AbilityUIModel

data class AbilityMoreEditUIModel(
    var isEdit: Boolean,
    val ability: AbilityUIModel,
) {
    fun deepCopy(): AbilityMoreEditUIModel = AbilityMoreEditUIModel(
        isEdit = isEdit,
        ability = ability.deepCopy(),
    )
}
