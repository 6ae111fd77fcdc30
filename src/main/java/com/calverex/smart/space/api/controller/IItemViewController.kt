/*
 * Defines how a list item controller builds a view model from card data, creates its view holder
 * and binds the model, fully or with change payloads.
 */
package com.calverex.smart.space.api.controller

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * @desc item 视图控制器，用于生产可用的 view 和 viewHolder
 */
interface IItemViewController<VH : RecyclerView.ViewHolder, VM : ISpaceLayoutUIModel<*>> {

    /**
     * 由于item的类型不同，所以可以通过这里进行判定
     */
    val itemViewType: Int

    fun createDataSource(cardData: CardData): VM?

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: VH, vm: VM)

    /**
     * Partial-rebind variant; the base controller's default implementation does nothing with it.
     */
    fun onBindViewHolder(
        holder: VH,
        position: Int,
        vm: VM,
        payloads: MutableList<Any>
    )
}
