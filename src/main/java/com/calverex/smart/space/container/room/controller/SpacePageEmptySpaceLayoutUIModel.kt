/*
 * Models the empty-space row with a show-button flag and an optional room id. Rows are matched as
 * the same item by room id, and their contents by the flag alone. The row's view type equals
 * SpacePageEmptyViewController's constant.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpacePageEmptySpaceLayoutUIModel(
    val showButton: Boolean,
    val roomId: Long?,
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item !is SpacePageEmptySpaceLayoutUIModel) {
            false
        } else {
            showButton == item.showButton
        }
    }

    /**
     * Two rows whose room ids are both null count as the same item, since null == null holds in
     * Kotlin.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item !is SpacePageEmptySpaceLayoutUIModel) {
            false
        } else {
            roomId == item.roomId
        }
    }

    override val itemViewType: Int get() {
        return 4505
    }
}
