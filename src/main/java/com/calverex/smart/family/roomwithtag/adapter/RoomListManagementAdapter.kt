/*
 * Flattens a list of RoomGroupBean into one list of rows: a header row per group, followed by that
 * group's room rows, plus an optional footer. setData rebuilds mRoomManagerUIItemList.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then dispatch on the integer type of
 * each row. The footer is not stored in the list; it is the index equal to the list size and
 * exists only when getItemCount counts it. Row backgrounds are chosen by comparing each row's type
 * with the next row's type, and all taps are forwarded to itemClick.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomlistFooterViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomtagViewItemBinding
import com.calverex.smart.family.utils.RoomUtils
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class RoomListManagementAdapter(
    val context: Context,
    val itemClick: RoomManagementItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These integers are the view types returned by getItemViewType; onCreateViewHolder treats any
     * value other than 0 or 1 as the footer.
     */
    enum class RoomManagerUIItemType(val itemType: Int) {
        ROOM_GROUP_ITEM_TYPE(0),
        ROOM_ITEM_TYPE(1),
        ROOM_FOOTER_ITEM_TYPE(2),
    }

    /**
     * One flat row type: header rows fill only the group fields, while room rows repeat the group
     * fields and also set the room fields.
     */
    class RoomManagerUIItemBean(itemType: RoomManagerUIItemType) {
        var roomGroupId: Long = 0
        var roomGroupTitle = ""
        var roomsNums = 0
        var roomId: Long = 0
        var roomTitle = ""
        var devNum = 0
        var cItemType: RoomManagerUIItemType = itemType
    }

    /**
     * Kept after setData because binding a header with an empty title checks how many groups were
     * passed in.
     */
    private var mRoomGroupBeanList: List<RoomGroupBean> = mutableListOf()
    /**
     * Rebuilt in place by setData; the footer row is never stored here.
     */
    private var mRoomManagerUIItemList = arrayListOf<RoomManagerUIItemBean>()

    class RoomTagViewHolder(itemView: RoomlistRoomtagViewItemBinding) : ViewHolder(itemView.root) {
        val tvTagTitle = itemView.tvTagTitle
        val imvEdit = itemView.imvEdit
        val tvNoRooms = itemView.tvNoRooms
        val line = itemView.line
    }

    class RoomViewHolder(itemView: RoomlistRoomViewItemBinding) : ViewHolder(itemView.root) {
        val tvRoomName = itemView.tvRoomName
        val tvDevNum = itemView.tvDevNum
    }

    class RoomManagmentFooterViewHolder(itemView: RoomlistFooterViewItemBinding) : ViewHolder(itemView.root) {
        val tvAddRoom = itemView.tvAddRoom
        val tvAddRoomTag = itemView.tvAddRoomtag
    }

    /**
     * 是否支持全屋高级版的编辑模式
     */
    private var isWholeHouseProMode = run {
        // Read once when the adapter is built; if the service is missing, the value is false and
        // the footer's add-tag button stays hidden.
        val absWholeHouseService = MicroContext.getServiceManager().findServiceByInterface<AbsWholeHouseService?>(
            AbsWholeHouseService::class.java.name
        )
        absWholeHouseService?.isWholeHouseProMode ?: false
    }


    private fun onRoomManagmentFooterViewHolder(roomManagmentFooterViewHolder: RoomManagmentFooterViewHolder) {
        roomManagmentFooterViewHolder.tvAddRoom.setOnClickListener {
            itemClick.onAddRoom()
        }
        roomManagmentFooterViewHolder.tvAddRoomTag.setOnClickListener {
            itemClick.onAddRoomTag()
        }
        //支持全屋高级版的编辑模式，显示新增标签
        if (isWholeHouseProMode) {
            roomManagmentFooterViewHolder.tvAddRoomTag.visibility = VISIBLE
        } else {
            roomManagmentFooterViewHolder.tvAddRoomTag.visibility = GONE
        }

    }

    /**
     * A header with an empty title shows the no-tag label only when more than one group was given
     * to setData, and hides the title otherwise. A group with zero rooms shows the no-rooms text,
     * and its divider is made INVISIBLE rather than GONE, so it still takes up space.
     */
    private fun onRoomTagViewHolder(roomTagViewHolder: RoomTagViewHolder, itemData: RoomManagerUIItemBean) {
        if (itemData.roomGroupTitle.isEmpty()) {
            if (mRoomGroupBeanList.size > 1) {
                roomTagViewHolder.tvTagTitle.visibility = VISIBLE
                roomTagViewHolder.tvTagTitle.text = context.getString(R.string.room_no_tag_room_name)
            } else {
                roomTagViewHolder.tvTagTitle.visibility = GONE
            }

        } else {
            roomTagViewHolder.tvTagTitle.text = itemData.roomGroupTitle
            roomTagViewHolder.tvTagTitle.visibility = VISIBLE
        }
        if (itemData.roomsNums > 0) {
            roomTagViewHolder.tvNoRooms.visibility = GONE
            roomTagViewHolder.line.visibility = VISIBLE
        } else {
            roomTagViewHolder.tvNoRooms.visibility = VISIBLE
            roomTagViewHolder.line.visibility = INVISIBLE
        }
        if (itemData.roomGroupTitle.isEmpty()) {
            roomTagViewHolder.imvEdit.visibility = GONE
            // Clearing the listener matters because a recycled holder may still carry one from a
            // titled header.
            roomTagViewHolder.itemView.setOnClickListener(null)
        } else {
            roomTagViewHolder.imvEdit.visibility = VISIBLE
            roomTagViewHolder.itemView.setOnClickListener {
                itemClick.onRoomTagEdit(itemData.roomGroupId, itemData.roomGroupTitle, it)
            }
        }
    }

    private fun onRoomViewHolder(roomViewHolder: RoomViewHolder, itemData: RoomManagerUIItemBean) {

        roomViewHolder.tvRoomName.text = itemData.roomTitle

        val absCustomRoomManagementService =
            getService<AbsCustomRoomManagementService>()
        // If the service is absent, the device count is shown. A count of 0 gives empty text
        // rather than a zero label.
        val isShowDeviceInRoom = absCustomRoomManagementService?.showDeviceInRoomManager() ?: true
        roomViewHolder.tvDevNum.text = if (isShowDeviceInRoom && itemData.devNum != 0) {
            context.getString(R.string.homeadv_room_list_item_device_num_des, itemData.devNum)
        } else {
            ""
        }

        // The listener is set again on every bind, so a recycled holder reports the room it
        // currently shows.
        roomViewHolder.itemView.setOnClickListener {
            itemClick.onRoomClick(itemData.roomId)
        }

    }

    /**
     * Draws each header and its rooms as one card. For example, rows [header, room, room, empty
     * header] give top, plain, bottom and all-rounded, because the empty header's next row is the
     * footer (type 2). The position-0 branch also covers a room row at the top when setData added
     * no headers. Any exception is printed, and the background is left as it was.
     */
    private fun setItemBackageBackground(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (position == 0) {
                if (getItemViewType(position + 1) != RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                }
            } else if (getItemViewType(position) == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType &&
                getItemViewType(position + 1) == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType
            ) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
            } else if (getItemViewType(position) == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType &&
                getItemViewType(position + 1) != RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType
            ) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
            } else if ((getItemViewType(position) == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType &&
                        getItemViewType(position + 1) != RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType)
            ) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
            } else {
                // This is a middle row: a room followed by another room, or a header followed by a
                // room when the header is not first.
                holder.itemView.setBackgroundResource(R.color.family_themed_list_item_bg_color)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        if (RoomUtils.isSupportRoom(context)) {
            // The footer is counted only when RoomUtils.isSupportRoom is true; otherwise the index
            // equal to the list size is never requested.
            return mRoomManagerUIItemList.size + 1
        }
        return mRoomManagerUIItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // This is the footer slot, one past the last stored row.
        if (position == mRoomManagerUIItemList.size) {
            return RoomManagerUIItemType.ROOM_FOOTER_ITEM_TYPE.itemType
        }
        return mRoomManagerUIItemList[position].cItemType.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == mRoomManagerUIItemList.size) {
            // The footer gets no setItemBackageBackground call, so it keeps the background from
            // its layout.
            onRoomManagmentFooterViewHolder(holder as RoomManagmentFooterViewHolder)
        } else {
            val itemData = mRoomManagerUIItemList[position]
            setItemBackageBackground(holder, position)
            if (getItemViewType(position) == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
                onRoomTagViewHolder(holder as RoomTagViewHolder, itemData)
            } else if (getItemViewType(position) == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType) {
                onRoomViewHolder(holder as RoomViewHolder, itemData)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            val roomTagViewHolder =
                RoomlistRoomtagViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RoomTagViewHolder(roomTagViewHolder)
        } else if (viewType == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType) {
            val roomViewHolder =
                RoomlistRoomViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return RoomViewHolder(roomViewHolder)
        } else {
            val roomFooterViewHolder =
                RoomlistFooterViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return RoomManagmentFooterViewHolder(roomFooterViewHolder)
        }

    }


    /**
     * Replaces all rows and calls notifyDataSetChanged, which rebinds everything. Example: groups
     * [A with 2 rooms, untagged with 0 rooms and an empty name] give header A, room, room; the
     * untagged group is dropped.
     */
    fun setData(data: List<RoomGroupBean>) {
        this.mRoomGroupBeanList = data

        mRoomManagerUIItemList.clear()

        L.d(TAG, "   size: ${data.size} ")

        // Exactly one group with id 0 means only untagged rooms exist, so no header rows are added
        // and the list holds rooms only.
        val hasNoTagOnly = if (mRoomGroupBeanList.size == 1 && mRoomGroupBeanList[0].roomGroupId == 0L) {
            true
        } else {
            false
        }

        mRoomGroupBeanList.forEach { groupItem ->

            val roomSize = groupItem.rooms?.size ?: 0
            L.d(TAG, "   size: ${roomSize} tag :" + groupItem.roomGroupName)

            //过滤无标签的房间， 进行后续处理
            if (roomSize == 0 && groupItem.roomGroupName.isEmpty()) {
                L.d(TAG, " no tag room size")
                return@forEach
            }
            //只有无标签不显示标题头
            if (!hasNoTagOnly) {
                mRoomManagerUIItemList.add(
                    RoomManagerUIItemBean(itemType = RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE).apply {
                        roomGroupId = groupItem.roomGroupId
                        roomGroupTitle = groupItem.roomGroupName
                        roomsNums = roomSize
                    }
                )
            }

            // Every room row copies the group's id, name and room count next to its own id, name
            // and device count.
            if (roomSize > 0) {
                //will add all rooms bind with tag.
                groupItem.rooms?.forEach { room ->
                    mRoomManagerUIItemList.add(
                        RoomManagerUIItemBean(itemType = RoomManagerUIItemType.ROOM_ITEM_TYPE).apply {
                            roomGroupId = groupItem.roomGroupId
                            roomGroupTitle = groupItem.roomGroupName
                            roomsNums = roomSize
                            roomId = room.roomId
                            roomTitle = room.roomName
                            devNum = room.devSize
                        }
                    )
                }
            }
        }
        notifyDataSetChanged()
    }

    private companion object {
        private const val TAG = "RoomListManagementAdapter"
    }
}
