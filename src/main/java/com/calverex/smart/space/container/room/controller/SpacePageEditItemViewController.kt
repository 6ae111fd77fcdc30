/*
 * Supplies the RecyclerView row for the space edit button. It inflates the binding, wraps it in a
 * SpacePageEditViewHolder and forwards each model to bind.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEditViewBinding

/**
 * Space edit component Controller
 *
 */
class SpacePageEditItemViewController :
    BaseItemViewController<SpacePageEditViewHolder, SpacePageEditSpaceLayoutUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpacePageEditViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Only the binding is passed: no lifecycle owner, long-click listener or edit mode reaches
        // this holder.
        return SpacePageEditViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SpacePageEditViewHolder,
        vm: SpacePageEditSpaceLayoutUIModel,
    ) {
        holder.bind(vm)
    }

    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    companion object {
        /**
         * SpacePageEditSpaceLayoutUIModel reads this value, so the two stay paired.
         */
        const val ITEM_VIEW_TYPE = 4388
    }
}
