/*
 * Serves value display rows: it reports the view type, inflates ViewValueDisplayBinding into a
 * ValueDisplayViewHolder and passes each ValueDisplaySpaceLayoutUIModel to that holder's bind.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ViewValueDisplayBinding
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel

internal class ValueDisplayItemViewController :
    BaseItemViewController<ValueDisplayViewHolder, ValueDisplaySpaceLayoutUIModel>() {

    companion object {
        /**
         * Must differ from the other controllers' types, because ItemViewControllerHandler keeps
         * only the first controller added for a key.
         */
        const val ITEM_VIEW_TYPE: Int = 0x1113 //4371
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false; RecyclerView adds the item view to the list itself.
        val binding = ViewValueDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ValueDisplayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ValueDisplayViewHolder, vm: ValueDisplaySpaceLayoutUIModel) {
        holder.bind(vm)
    }
}
