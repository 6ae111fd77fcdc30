package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageHolderBinding

/** The blank space card that keeps room at the end of the room page. */
class SpacePageHolderViewHolder(binding: ItemSpacePageHolderBinding) : RecyclerView.ViewHolder(binding.root)
