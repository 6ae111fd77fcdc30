package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageLoadingViewBinding

/** The card shown while a room's space data loads for the first time: a progress view. */
class SpacePageLoadingViewHolder(binding: ItemSpacePageLoadingViewBinding) : RecyclerView.ViewHolder(binding.root)
