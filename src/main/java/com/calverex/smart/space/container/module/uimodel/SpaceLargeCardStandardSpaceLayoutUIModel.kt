/*
 * Standard large-card model for a room that carries a list of child layout models. areItemsTheSame
 * matches cards by class and roomId. areContentsTheSame then compares only the child list through
 * LayoutEqualsUtil.listEquals, and equals checks roomId together with that same list comparison.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

/**
 * 大卡--标准
 */
class SpaceLargeCardStandardSpaceLayoutUIModel(
    val roomId: Long?,
    val showLayoutUIModels: List<ISpaceLayoutUIModel<*>>
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        val sameItem = item is SpaceLargeCardStandardSpaceLayoutUIModel
        return if (sameItem) {
            LayoutEqualsUtil.listEquals(showLayoutUIModels, item.showLayoutUIModels)
        } else {
            // 不应该走到此处，因已经前置判断了 areItemsTheSame
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpaceLargeCardStandardSpaceLayoutUIModel && roomId == item.roomId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardStandardSpaceLayoutUIModel) return false
        if (roomId != other.roomId) return false
        return LayoutEqualsUtil.listEquals(showLayoutUIModels, other.showLayoutUIModels)
    }

    override fun hashCode(): Int {
        // The list's own hashCode is built from its elements' hashes. For example, a null roomId
        // with an empty list gives 0 * 31 + 1 = 1.
        return (roomId?.hashCode() ?: 0) * 31 + showLayoutUIModels.hashCode()
    }
}
