/*
 * Serves the empty "none" row type: it reports its view type and inflates ItemSpaceNoneViewBinding
 * into a NoneViewHolder.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpaceNoneViewBinding
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel

internal class NoneItemViewController : BaseItemViewController<NoneViewHolder, NoneSpaceLayoutUIModel>() {

    companion object {
        const val ITEM_VIEW_TYPE: Int = 0x1100 //4352
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpaceNoneViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoneViewHolder(binding)
    }

    /**
     * Binding sets nothing, so every none row shows the layout exactly as inflated, whatever the
     * model holds.
     */
    override fun onBindViewHolder(holder: NoneViewHolder, vm: NoneSpaceLayoutUIModel) {
    }
}
