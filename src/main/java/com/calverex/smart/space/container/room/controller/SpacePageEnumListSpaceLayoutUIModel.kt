package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** A standard-area ability shown as the multi-state card (an EnumView ability). */
class SpacePageEnumListSpaceLayoutUIModel(activity: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(activity) {

    /** Must equal SpacePageEnumListItemViewController.ITEM_VIEW_TYPE (4389), the controller that shows it. */
    override val itemViewType: Int
        get() = 4389
}
