/*
 * Models one environment card as a space name and id plus a list of child layout models, for use
 * when the list diffs its items. areItemsTheSame matches on spaceId alone. areContentsTheSame
 * compares spaceName and the child list through LayoutEqualsUtil.listEquals, so a renamed space or
 * a changed reading updates the existing card rather than replacing it.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.model.MultiAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

data class SpacePageEnvBasicSpaceLayoutUIModel(
    val spaceName: String?,
    val spaceId: String?,
    val layoutUIModels: MutableList<out ISpaceLayoutUIModel<*>>
) : MultiAbilitySpaceLayoutUIModel<ExtData>() {

    /**
     * Whether the data is the same
     */
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        // A model of any other type is never equal to this one.
        if (item is SpacePageEnvBasicSpaceLayoutUIModel) {
            return this.spaceName == item.spaceName
                    && LayoutEqualsUtil.listEquals(
                this.layoutUIModels,
                item.layoutUIModels
            )
        }
        return false
    }

    /**
     * Whether it is the same subject instance
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageEnvBasicSpaceLayoutUIModel) {
            // Two models whose ids are both null count as the same item, because Kotlin == on two
            // nulls is true.
            return this.spaceId == item.spaceId
        }
        return false
    }

    /**
     * Card type
     */
    override val itemViewType: Int get() {
        return SpacePageEnvBasicItemViewController.ITEM_VIEW_TYPE
    }

}
