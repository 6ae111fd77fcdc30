/*
 * Placeholder large-card model for a room that holds only a nullable roomId. Identity, content and
 * equality all come down to that one value. areItemsTheSame needs the same class and roomId, and
 * areContentsTheSame hands off to equals, which checks roomId again, so two placeholders that are
 * the same item always have the same contents.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * 大卡--空space
 */
class SpaceLargeCardEmptySpaceLayoutUIModel(
    val roomId: Long?
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        val sameItem = item is SpaceLargeCardEmptySpaceLayoutUIModel
        return if (sameItem) {
            // 因只是用于占位，roomId一致，则两者应该是相同
            this == item
        } else {
            // 不应该走到此处，因已经前置判断了 areItemsTheSame
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpaceLargeCardEmptySpaceLayoutUIModel && roomId == item.roomId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEmptySpaceLayoutUIModel) return false
        if (roomId != other.roomId) return false
        return true
    }

    override fun hashCode(): Int {
        // A null roomId hashes to 0, which agrees with equals, where two null roomIds count as
        // equal.
        return roomId?.hashCode() ?: 0
    }
}
