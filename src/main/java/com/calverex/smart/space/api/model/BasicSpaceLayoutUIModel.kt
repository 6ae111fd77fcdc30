/*
 * Default UI model holding optional card data and a list index; it reports the none view type
 * unless a subclass overrides it.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.ExtData

/**
 * @desc 基础uiModel
 */
open class BasicSpaceLayoutUIModel<D : ExtData>(

    var cardData: CardData? = null,
    var index: Int = 0

) : ISpaceLayoutUIModel<D> {
    override var extData: D? = null
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return false
    }

    /**
     * Both comparisons return false, so no two items ever count as the same.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return false
    }

    override val itemViewType: Int get() {
        return ISpaceLayoutUIModel.ITEM_VIEW_TYPE_NONE
    }
}
