package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** A standard-area ability shown as the switch card (a BoolButton ability set through its data points). */
class SpacePageBooleanSwitchSpaceLayoutUIModel(activity: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(activity) {

    /** True while the tap's request runs: another tap is ignored until it answers. */
    var isRequesting = false

    /** Must equal SpacePageBooleanSwitchItemViewController.ITEM_VIEW_TYPE (4386), the controller that shows it. */
    override val itemViewType: Int
        get() = 4386
}
