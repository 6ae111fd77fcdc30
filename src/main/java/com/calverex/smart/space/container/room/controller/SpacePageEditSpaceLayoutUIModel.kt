/*
 * Describes the edit-button row for one room and tells the list diffing when two such rows match.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * Edit component UI model
 */
class SpacePageEditSpaceLayoutUIModel(val roomId: Long?, val spaceName: String?) :
    BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * Compares only spaceName, so a change in roomId alone does not count as a content change.
     */
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEditSpaceLayoutUIModel)
            spaceName == item.spaceName
        else
            false
    }

    /**
     * Identity is the roomId, so two models whose roomId is null count as the same item.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEditSpaceLayoutUIModel) roomId == item.roomId else false
    }

    override val itemViewType: Int get() {
        return SpacePageEditItemViewController.ITEM_VIEW_TYPE
    }

}
