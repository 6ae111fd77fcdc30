/*
 * Controller for a placeholder card. onCreateViewHolder inflates the holder layout into a
 * SpacePageHolderViewHolder. onBindViewHolder does nothing, so the card shows only what its layout
 * defines. The view type constant identifies these cards to the list and differs from the
 * environment card's.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageHolderBinding

/**
 * Space card view controller
 */
class SpacePageHolderItemViewController :
    BaseItemViewController<SpacePageHolderViewHolder, SpacePageHolderSpaceLayoutUIModel>() {


    /**
     * Creates view item Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Only the binding is passed, because this holder takes no view model or launcher.
        return SpacePageHolderViewHolder(
            binding = ItemSpacePageHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )
    }

    /**
     * Bind data; the placeholder has nothing to bind
     */
    override fun onBindViewHolder(
        holder: SpacePageHolderViewHolder,
        vm: SpacePageHolderSpaceLayoutUIModel,
    ) {
    }

    /**
     * Card view type
     */
    override val itemViewType: Int get() {
        return ITEM_VIEW_TYPE
    }

    companion object {
        /**
         * Kept distinct from SpacePageEnvBasicItemViewController.ITEM_VIEW_TYPE so that
         * RecyclerView keeps a separate view pool for each card type.
         */
        const val ITEM_VIEW_TYPE = 0x1197
    }
}
