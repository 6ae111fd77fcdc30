/*
 * Large-card model that holds a room's scenes in display order. Its generated data-class equals
 * and hashCode cover roomId and scenes. For the two comparison hooks, any other model type falls
 * through to the BasicSpaceLayoutUIModel implementations.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * 大卡--场景
 */
data class SpaceLargeCardSceneSpaceLayoutUIModel(
    val roomId: Long?,
    val scenes: List<SpaceLargeCardSceneUIModel>
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardSceneSpaceLayoutUIModel) {
            // List equality uses each scene's data-class equals, so a change in any of its six
            // fields changes the contents.
            scenes == item.scenes
        } else {
            super.areContentsTheSame(item)
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardSceneSpaceLayoutUIModel) {
            // Order matters here. Scene ids [a, b] against [b, a] are different items, while
            // renaming scene a keeps the same item but changes its contents.
            roomId == item.roomId && scenes.map { it.id } == item.scenes.map { it.id }
        } else {
            super.areItemsTheSame(item)
        }
    }
}
