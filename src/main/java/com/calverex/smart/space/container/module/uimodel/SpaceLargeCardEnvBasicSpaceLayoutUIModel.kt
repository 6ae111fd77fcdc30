/*
 * Large-card model for a room's basic environment info: a space name, an optional show-more flag
 * and a list of child layout models. areItemsTheSame matches cards by class and roomId.
 * areContentsTheSame then compares the shown fields without roomId, while equals compares all four
 * properties. Both methods compare the child list through LayoutEqualsUtil.listEquals rather than
 * through the list's own equals.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

/**
 * 大卡--环境基础信息
 */
data class SpaceLargeCardEnvBasicSpaceLayoutUIModel(
    val spaceName: String?,
    val roomId: Long?,
    val showMore: Boolean?,
    val showLayoutUIModels: List<ISpaceLayoutUIModel<*>>
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        val sameItem = item is SpaceLargeCardEnvBasicSpaceLayoutUIModel
        return if (sameItem) {
            // roomId is left out here because areItemsTheSame has already matched it, and a null
            // showMore does not match false.
            spaceName == item.spaceName
                    && showMore == item.showMore
                    && LayoutEqualsUtil.listEquals(showLayoutUIModels, item.showLayoutUIModels)
        } else {
            // 不应该走到此处，因已经前置判断了 areItemsTheSame
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpaceLargeCardEnvBasicSpaceLayoutUIModel && roomId == item.roomId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEnvBasicSpaceLayoutUIModel) return false
        if (spaceName != other.spaceName) return false
        if (showMore != other.showMore) return false
        if (roomId != other.roomId) return false
        // The plain fields are checked first, so any mismatch returns before the list comparison
        // runs.
        return LayoutEqualsUtil.listEquals(showLayoutUIModels, other.showLayoutUIModels)
    }
}
