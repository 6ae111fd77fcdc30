/*
 * A loading row model keyed by room id that reports the view type of
 * SpacePageLoadingViewController, so the list pairs it with that controller.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * @description 加载 item
 */
class SpacePageLoadingSpaceLayoutUIModel(val roomId: Long) : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * This is read from the controller's constant rather than written again, so the model and the
     * controller cannot drift apart.
     */
    override val itemViewType: Int
        get() = SpacePageLoadingViewController.ITEM_VIEW_TYPE
    /**
     * Identity and content both compare only roomId, so a loading row for the same room counts as
     * unchanged.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageLoadingSpaceLayoutUIModel && this.roomId == item.roomId

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageLoadingSpaceLayoutUIModel && this.roomId == item.roomId
}
