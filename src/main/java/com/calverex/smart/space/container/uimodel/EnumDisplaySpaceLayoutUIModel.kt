/*
 * A single-ability item that differs from its base only by reporting view type 4356.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel

class EnumDisplaySpaceLayoutUIModel(
    activity: AbilityUIModel
) : SingleAbilitySpaceLayoutUIModel(activity) {
    override val itemViewType: Int
        get() = 4356
}
