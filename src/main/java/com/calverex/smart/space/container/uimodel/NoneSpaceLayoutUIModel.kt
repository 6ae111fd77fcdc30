package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * Layout model for view type 4352 carrying ExtData. Both diff checks return true for any item, so
 * comparisons made from it never report a move or a content change.
 */
class NoneSpaceLayoutUIModel  () : BasicSpaceLayoutUIModel<ExtData>() {

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
       return true
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
       return true
    }

    override val itemViewType: Int
        get() = 4352

}
