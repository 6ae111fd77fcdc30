package com.calverex.smart.family.roomwithtag.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentRoomItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.BaseViewHolder

/** A room row of the sort page: its name, device count, delete button and drag handle. */
class RoomDragItemViewHolder(binding: RoomtagManagmentRoomItemBinding) : BaseViewHolder(binding.root) {
    var itemData: DragRoomItem? = null
    val tvRoom: TextView = binding.tvRoom
    val tvDevNum: TextView = binding.tvDevNum
    val imvDelete: ImageView = binding.imvremove
    val rlTouvh: RelativeLayout = binding.rlTouch
}
