package com.calverex.smart.space.api.controller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * Leaves itemViewType, onCreateViewHolder and the two-argument onBindViewHolder to subclasses;
 * only the data source and payload binding get defaults.
 */
abstract class BaseItemViewController<VH : RecyclerView.ViewHolder, VM : ISpaceLayoutUIModel<*>>
    : IItemViewController<VH, VM> {

    /**
     * 是否编辑模式
     */
    var editMode = false

    /**
     * item长按监听
     */
    var normalLongClickListener: ((View) -> Boolean)? = null


    /**
     * Returns null by default, so a controller that does not override this builds no model from a
     * card.
     */
    override fun createDataSource(cardData: CardData): VM? {
        return null
    }

    /**
     * Ignores payloads by default; override it to apply partial updates.
     */
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        vm: VM,
        payloads: MutableList<Any>
    ) {

    }


}
