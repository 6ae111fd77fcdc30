/*
 * A list item model that holds only an optional name, empty by default, and reports view type
 * 0x1197.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

data class SpacePageHolderSpaceLayoutUIModel(
    val name: String? = "",
) : BasicSpaceLayoutUIModel<ExtData>() {
    override val itemViewType: Int = 0x1197
}
