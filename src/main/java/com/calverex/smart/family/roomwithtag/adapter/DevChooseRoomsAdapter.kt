/*
 * Shows rooms in a RecyclerView, grouped under optional headers, and tracks which room ids are
 * checked. setData flattens the group list into a single list of header and room items.
 * getItemViewType reads each item's type, and onCreateViewHolder and onBindViewHolder use it to
 * pick the matching holder. mSelectRoomIdList holds the selection state: it is read on every bind
 * and changed by checkbox clicks, with isSingleSelect and mustChoose deciding how a click changes
 * it. It is public, so it can also be read or changed from outside the adapter.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.DevRoomChooseItemBinding
import com.calverex.smart.family.main.view.databinding.DevRoomChooseTitleItemBinding
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

/**
 * @Description: 房间选择列表
 */
class DevChooseRoomsAdapter(
    val context: Context,
    val isSingleSelect: Boolean,
    val mustChoose: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat display list in which each header is directly followed by the rooms of its group.
     */
    private var mRoomChooseUIItemList: ArrayList<RoomChooseUIItem> = arrayListOf()
    /**
     * Selected room ids in the order they were added, not in display order.
     */
    var mSelectRoomIdList: ArrayList<Long> = arrayListOf()


    class RoomChooseViewHolder(itemView: DevRoomChooseItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvRoomName: TextView = itemView.tvRoomName
        val checkBox: CheckBoxWithAnim = itemView.checkBox
    }

    class RoomChooseTitleViewHolder(itemView: DevRoomChooseTitleItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvTitle: TextView = itemView.tvTitle
    }

    private fun onTitleViewHolder(
        roomChooseTitleViewHolder: RoomChooseTitleViewHolder,
        itemData: DevChooseRoomsAdapter.RoomChooseUIItem
    ) {
        if (itemData.roomGroupTitle != "") {
            roomChooseTitleViewHolder.tvTitle.text = itemData.roomGroupTitle
            roomChooseTitleViewHolder.tvTitle.visibility = View.VISIBLE
        } else {
            roomChooseTitleViewHolder.tvTitle.visibility = View.GONE
        }
    }


    private fun onRoomViewHolder(
        roomChooseViewHolder: RoomChooseViewHolder,
        itemData: DevChooseRoomsAdapter.RoomChooseUIItem,
        position: Int
    ) {
        roomChooseViewHolder.tvRoomName.text = itemData.roomTitle
        // Selection comes from mSelectRoomIdList and not from the checkbox, because holders are
        // reused for other rows. The checkbox is only written when it disagrees with the list.
        val isSelect = mSelectRoomIdList.contains(itemData.roomId)
        L.d(
            "DevChooseRoomsAdapter",
            "onRoomViewHolder${itemData.roomTitle}:" +
                    "isSelect:$isSelect" +
                    ",roomChooseViewHolder.checkBox.isChecked:${roomChooseViewHolder.checkBox.isChecked}"
        )
        if (isSelect != roomChooseViewHolder.checkBox.isChecked) {
            roomChooseViewHolder.checkBox.isChecked = isSelect
        }
        // A tap anywhere on the row acts as a checkbox click, so both paths run the listener
        // below.
        roomChooseViewHolder.itemView.setOnClickListener {
            roomChooseViewHolder.checkBox.performClick()
        }
        roomChooseViewHolder.checkBox.setOnClickListener {
            // Single-select example: with room 7 selected, clicking 7 clears the list and re-adds
            // 7 only if mustChoose is set; otherwise the list ends empty. Clicking room 9 instead
            // leaves only 9. Every row is rebound because the previously checked row may be
            // anywhere.
            if (isSingleSelect) {
                val removeRoomId = mSelectRoomIdList.contains(itemData.roomId)
                mSelectRoomIdList.clear()
                if (mustChoose || !removeRoomId) {
                    mSelectRoomIdList.add(itemData.roomId)
                }
                notifyDataSetChanged()
            } else {
                // Multi-select toggles just this id, so only this row needs rebinding.
                if (mSelectRoomIdList.contains(itemData.roomId)) {
                    mSelectRoomIdList.remove(itemData.roomId)
                } else {
                    mSelectRoomIdList.add(itemData.roomId)
                }
                notifyItemChanged(position)
            }
        }
    }


    override fun getItemViewType(position: Int): Int {
        // The values come from RoomChooseUIItemType, so onCreateViewHolder and onBindViewHolder
        // must compare against the same enum values.
        return mRoomChooseUIItemList[position].cItemType.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val roomChooseUIItem = mRoomChooseUIItemList[position]
        if (getItemViewType(position) == RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            onTitleViewHolder(holder as RoomChooseTitleViewHolder, roomChooseUIItem)
            return
        }
        onRoomViewHolder(holder as RoomChooseViewHolder, roomChooseUIItem, position)
    }

    override fun getItemCount(): Int {
        return mRoomChooseUIItemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            val roomChooseTitleItemBinding = DevRoomChooseTitleItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            RoomChooseTitleViewHolder(roomChooseTitleItemBinding)
        } else {
            val devRoomChooseItemBinding =
                DevRoomChooseItemBinding.inflate(LayoutInflater.from(context), parent, false)
            RoomChooseViewHolder(devRoomChooseItemBinding)
        }
    }

    /**
     * Items and default ids are appended to whatever the adapter already holds and nothing is
     * cleared, so repeated calls accumulate entries. Groups whose rooms are null or empty are
     * skipped entirely.
     */
    fun setData(mRoomGroupBeanList: List<RoomGroupBean>, defaultRoomIds: List<Long>?) {
        val groupNameArr = mRoomGroupBeanList.filter {
            !it.rooms.isNullOrEmpty()
        }
        // Counts only the groups that actually have rooms; this count decides whether the untagged
        // group gets a header.
        val groupSize = groupNameArr.size
        mRoomGroupBeanList.forEach { room ->
            if (room.rooms.isNullOrEmpty()) {
                return@forEach
            }
            val roomTagTitle = RoomChooseUIItem(RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE)
            roomTagTitle.roomGroupId = room.roomGroupId
            // Header example: a group with id 3 shows its own name. A group with id 0 or less
            // shows the no-tag string when at least two non-empty groups exist, and gets no header
            // at all when it is the only one.
            roomTagTitle.roomGroupTitle = when {
                room.roomGroupId > 0 -> {
                    room.roomGroupName
                }
                groupSize > 1 -> {
                    context.getString(R.string.room_no_tag_room_name)
                }
                else -> ""
            }
            if (roomTagTitle.roomGroupTitle != "") {
                mRoomChooseUIItemList.add(roomTagTitle)
            }
            room.rooms?.forEach { roomBean ->
                val roomChooseUIItem = RoomChooseUIItem(RoomChooseUIItemType.ROOM_ITEM_TYPE)
                roomChooseUIItem.roomTitle = roomBean.roomName
                roomChooseUIItem.roomId = roomBean.roomId
                mRoomChooseUIItemList.add(roomChooseUIItem)
            }
        }
        // Null or empty defaults leave the selection unchanged.
        if (defaultRoomIds?.isNotEmpty() == true) {
            this.mSelectRoomIdList.addAll(defaultRoomIds)
        }
        notifyDataSetChanged()
    }


    /**
     * One row of the flat list: header rows use roomGroupId and roomGroupTitle, and room rows use
     * roomId and roomTitle.
     */
    class RoomChooseUIItem(var cItemType: RoomChooseUIItemType) {
        var roomGroupId = 0L
        var roomId = 0L
        var roomGroupTitle = ""
        var roomTitle = ""
    }

    /**
     * itemType is the integer view type handed to RecyclerView.
     */
    enum class RoomChooseUIItemType(val itemType: Int) {
        ROOM_GROUP_ITEM_TYPE(0), ROOM_ITEM_TYPE(1)
    }
}
