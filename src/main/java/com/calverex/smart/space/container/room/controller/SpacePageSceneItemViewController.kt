/*
 * Builds and binds scene rows for the list, passing the optional ISpaceViewModel into each
 * SpacePageSceneViewHolder. Binding is handed to SpacePageSceneViewHolder.bind.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageSceneItemViewController(private val viewModel: ISpaceViewModel?): BaseItemViewController<SpacePageSceneViewHolder, SpacePageSceneSpaceLayoutUIModel>() {

    companion object {
        /**
         * SpacePageSceneSpaceLayoutUIModel repeats the literal 0x1127 instead of referencing this
         * constant, so the two must stay equal.
         */
        const val ITEM_VIEW_TYPE = 0x1127
    }
    override val itemViewType: Int=ITEM_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false so the RecyclerView can attach the row itself.
        return SpacePageSceneViewHolder(
            ItemSpacePageSceneBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false),viewModel
        )
    }

    override fun onBindViewHolder(
        holder: SpacePageSceneViewHolder,
        vm: SpacePageSceneSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }
}
