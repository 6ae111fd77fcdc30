/*
 * Shows the rooms of one room tag as a draggable list. At construction, each RoomBean is copied
 * into a DragRoomItem. On bind, each item fills a RoomDragItemViewHolder. Delete taps go to the
 * RoomWithTagSortListener, and a long press hands the holder to the optional ItemDragHelper.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentRoomItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.BaseItemAdapter
import com.calverex.smart.family.roomwithtag.iview.drag.BaseViewHolder
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService

class DragRoomTextAdapter(val context: Context, var dragHelper: ItemDragHelper?,  val roomTagId: Long, val data: List<RoomBean>, val listener: RoomWithTagSortListener ) : BaseItemAdapter() {


    /**
     * Runs once, so later changes to the RoomBean objects or the list never reach the adapter; an
     * empty list gives no rows.
     */
    init {
        data.forEach {
            addDataItem(DragRoomItem(it.roomName, it.roomId, it.devSize))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        if (holder is RoomDragItemViewHolder) {
            val itemData = getItem(position) as DragRoomItem
            holder.itemData = itemData
            L.d("RoomDragItemViewHolder", "RoomDragItemViewHolder onBindViewHolder" + itemData.roomName + " ," + (itemData.visibe == 4))
            // Both branches set visibility because holders are recycled, so a hidden row would
            // otherwise stay hidden when reused. The value 4 matches View.INVISIBLE.
            if (itemData.visibe == 4) {
                holder.itemView.visibility = View.INVISIBLE
            } else {
                holder.itemView.visibility = View.VISIBLE
            }

            holder.tvRoom.text = itemData.roomName
            val absCustomRoomManagement = getService<AbsCustomRoomManagementService>()
            // With no service registered the count is shown. For example, roomDevNum 3 shows the
            // formatted string, while 0 shows an empty text.
            val showDeviceInRoomManager =
                absCustomRoomManagement?.let { it.showDeviceInRoomManager() } ?: true
            holder.tvDevNum.text =
                if (showDeviceInRoomManager && itemData.roomDevNum != 0) context.getString(R.string.homeadv_room_list_item_device_num_des, itemData.roomDevNum) else ""
            holder.imvDelete.setOnClickListener {
                  listener.onDeleteRoom(roomTagId,position,itemData.roomId,itemData.roomName,itemData.roomDevNum)
            }
            // Returning true consumes the long press even when dragHelper is null and no drag
            // starts.
            holder.rlTouvh.setOnLongClickListener {
                dragHelper?.startDrag(holder)
                true
            }
        }
    }

    /**
     * viewType is ignored, so every row inflates the same room item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val mBinding =
            RoomtagManagmentRoomItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return RoomDragItemViewHolder(mBinding)
    }
}
