/*
 * Large-card model for an enum-style display of one ability. It adds a nullable roomId to
 * SingleAbilitySpaceLayoutUIModel, and equals and hashCode put roomId on top of the parent's own
 * equality and hash.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/**
 * 大卡--枚举展示
 */
class SpaceLargeCardEnumDisplaySpaceLayoutUIModel(
    val roomId: Long?,
    activity: AbilityUIModel
) : SingleAbilitySpaceLayoutUIModel(activity) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEnumDisplaySpaceLayoutUIModel) return false
        if (!super.equals(other)) return false
        if (roomId != other.roomId) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: a parent hash of 2 with a null roomId gives 2 * 31 + 0 = 62.
        return super.hashCode() * 31 + (roomId?.hashCode() ?: 0)
    }
}
