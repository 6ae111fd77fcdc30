/*
 * Serves enum display rows: it reports the view type, inflates ViewEnumDisplayBinding into an
 * EnumDisplayViewHolder and passes each EnumDisplaySpaceLayoutUIModel to the holder's bind.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ViewEnumDisplayBinding
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel

internal class EnumDisplayItemViewController :
    BaseItemViewController<EnumDisplayViewHolder, EnumDisplaySpaceLayoutUIModel>() {

    companion object {
        /**
         * If another controller is already registered under this key in ItemViewControllerHandler,
         * a later add with it is ignored.
         */
        const val ITEM_VIEW_TYPE: Int = 0x1104 //4356
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ViewEnumDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EnumDisplayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EnumDisplayViewHolder, vm: EnumDisplaySpaceLayoutUIModel) {
        holder.bind(vm)
    }
}
