package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** A standard-area ability shown as the door lock card (a BoolButton ability that calls its service). */
class SpacePageDoorLockSpaceLayoutUIModel(activity: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(activity) {

    /** True while the tap's request runs: another tap is ignored until it answers. */
    var isRequesting = false

    /** Must equal SpacePageDoorLockItemViewController.ITEM_VIEW_TYPE (4387), the controller that shows it. */
    override val itemViewType: Int
        get() = 4387
}
