/*
 * Creates the loading row for the list, paired with SpacePageLoadingSpaceLayoutUIModel through the
 * shared view type constant. It inflates the layout once per holder and binds no data.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageLoadingViewBinding

/**
 * @description 加载 item
 */
class SpacePageLoadingViewController : BaseItemViewController<SpacePageLoadingViewHolder, SpacePageLoadingSpaceLayoutUIModel>() {

    companion object {
        /**
         * SpacePageLoadingSpaceLayoutUIModel returns this same value, so changing it here changes
         * both sides together.
         */
        const val ITEM_VIEW_TYPE = 0x11100
    }

    override val itemViewType: Int
        get() = ITEM_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; true
        // would add it twice.
        val holder = SpacePageLoadingViewHolder(
            ItemSpacePageLoadingViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return holder
    }

    /**
     * The layout needs no data from the model, so binding leaves the view exactly as it was
     * inflated.
     */
    override fun onBindViewHolder(
        holder: SpacePageLoadingViewHolder,
        vm: SpacePageLoadingSpaceLayoutUIModel
    ) {
    }
}
