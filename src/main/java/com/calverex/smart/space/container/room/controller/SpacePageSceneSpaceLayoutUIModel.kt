/*
 * A model for one scene row, identified by ruleId, carrying its name, icon, background and timer
 * flag.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

data class SpacePageSceneSpaceLayoutUIModel(

    val ruleId: String?,
    val ruleName: String?,
    val icon: String?,
    val background: String?,
    val hasTimer:Boolean?,


) : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * This must equal SpacePageSceneItemViewController.ITEM_VIEW_TYPE.
     */
    override val itemViewType: Int = 0x1127

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneSpaceLayoutUIModel) {
            // Rows with the same ruleId, including two null ids, count as the same item.
            return this.ruleId== item.ruleId
        }
        return false
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneSpaceLayoutUIModel) {
            // Data-class equality checks all five fields, so a changed name, icon, background or
            // hasTimer triggers a rebind.
            return this == item
        }
        return false

    }
}
