/*
 * Inflates the empty-space row layout and passes each SpacePageEmptySpaceLayoutUIModel to a
 * SpacePageEmptyViewHolder, which does all of the binding. The view type constant is the same
 * number the model returns, which pairs this controller with that model.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding

class SpacePageEmptyViewController :
    BaseItemViewController<SpacePageEmptyViewHolder, SpacePageEmptySpaceLayoutUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Each holder gets its own binding. Inflating with attachToRoot false leaves it to the
        // RecyclerView to add the view.
        val binding = ItemSpacePageEmptyViewBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return SpacePageEmptyViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SpacePageEmptyViewHolder,
        vm: SpacePageEmptySpaceLayoutUIModel,
    ) {
        holder.bind(vm)
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    companion object {
        const val ITEM_VIEW_TYPE = 4505
    }
}
