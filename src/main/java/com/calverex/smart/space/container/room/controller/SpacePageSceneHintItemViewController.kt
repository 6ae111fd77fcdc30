/*
 * Builds and binds the scene hint row for the list. It keeps the optional ISpaceViewModel passed
 * to its constructor and hands it to every holder it creates. The holder uses it to handle clicks,
 * and binding is passed straight to SpacePageSceneHintViewHolder.bind.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneHintBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpacePageSceneHintItemViewController(private val viewModel: ISpaceViewModel?): BaseItemViewController<SpacePageSceneHintViewHolder, SpacePageSceneHintSpaceLayoutUIModel>() {

    companion object {
        /**
         * SpacePageSceneHintSpaceLayoutUIModel writes the same literal 0x1130 rather than
         * referencing this constant, so both values must be changed together.
         */
        const val ITEM_VIEW_TYPE = 0x1130
    }

    override val itemViewType: Int = ITEM_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        SpaceLogUtil.i("SpacePageSceneHintItemViewController>>>onCreateViewHolder")
        // The view model goes into the holder because the holder's click listener calls it. If it
        // is null, the row still shows but clicks do nothing.
        val viewHolder=SpacePageSceneHintViewHolder(
            ItemSpacePageSceneHintBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false),viewModel
        )
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: SpacePageSceneHintViewHolder,
        vm: SpacePageSceneHintSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }
}
