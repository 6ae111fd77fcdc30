/*
 * A model for the scene hint row. It holds the room id, the hint text and whether the scene
 * section is open.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

data class SpacePageSceneHintSpaceLayoutUIModel(

    val roomId: Long?,
    val hint: String,

    val open:Boolean,


) : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * This must equal SpacePageSceneHintItemViewController.ITEM_VIEW_TYPE, which is the same
     * literal.
     */
    override val itemViewType: Int = 0x1130

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneHintSpaceLayoutUIModel) {
            // Two hints with null roomId match each other.
            return this.roomId == item.roomId
        }
        return false
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneHintSpaceLayoutUIModel) {
            // Data-class equality compares roomId, hint and open, so flipping open alone makes the
            // contents differ and the row is rebound.
            return this == item
        }
        return false

    }
}
