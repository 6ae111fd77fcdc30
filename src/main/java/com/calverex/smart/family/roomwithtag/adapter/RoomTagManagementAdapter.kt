/*
 * A RecyclerView adapter that lays out one scrolling list in four sections: a header describing
 * the tag, the rooms inside the tag, a fixed description row, and the rooms outside the tag.
 * getItemViewType maps each position to a section from the sizes of mRoomList and mOutRoomList,
 * and onBindViewHolder turns positions back into list indexes. Rows inside the tag can be deleted
 * or dragged through the SwipeMenuRecyclerView, and rows outside it can be added; these actions
 * are passed to itemClick. The data comes only from notifyDataChange, which replaces both lists
 * and redraws everything.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomTagManagerMoreRoomDescBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagerRoomNameItemBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagmentOutRoomItemBinding
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentInRoomItemBinding
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

class RoomTagManagementAdapter(
    val context: Context,
    val mMenuRecyclerView: SwipeMenuRecyclerView,
    val itemClick: RoomTagItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The int values are what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder match on, so they must stay distinct.
     */
    enum class RoomTagUIItemType(val itemType: Int) {
        TYPE_IN_ROOM_NAME_ITEM_TYPE(0),
        TYPE_IN_ROOM_LIST_ITEM_TYPE(1),
        TYPE_DESC_ITEM_TYPE(2),             // 房间没有增加的描述view
        TYPE_OUT_ROOM_LIST_ITEM_TYPE(3)
    }

    var mRoomList: ArrayList<RoomBean> = arrayListOf()
    var mOutRoomList: ArrayList<RoomBean> = arrayListOf()

    /**
     * Filled into the header text. Only the three-argument notifyDataChange changes it.
     */
    var roomTag: String = ""


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType -> {
                RoomNameItemViewHolder(
                    RoomTagManagerRoomNameItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType -> {
                RoomItemViewHolder(
                    RoomtagManagmentInRoomItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType -> {
                MoreRoomDescItemViewHolder(
                    RoomTagManagerMoreRoomDescBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType -> {
                RoomOutTagItemViewHolder(
                    RoomTagManagmentOutRoomItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            else -> {
                // An unknown view type falls back to an in-room row.
                RoomItemViewHolder(
                    RoomtagManagmentInRoomItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType -> {
                val itemHolder = holder as RoomNameItemViewHolder
                itemHolder.tvDesc?.apply {
                    text =  context.getString(R.string.roomtagsetting_in_room_manager_desc, roomTag)
                }
            }
            RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType -> {
                val itemHolder = holder as RoomItemViewHolder
                // Position 0 is the header, so in-room rows are offset by one. For example,
                // position 1 binds mRoomList[0].
                onRoomItemViewHolder(itemHolder, mRoomList[position - 1])
                // The rows form one rounded card. A single row is fully rounded, which is checked
                // first. Otherwise the first row is rounded at the top, the last row (position ==
                // size) at the bottom, and middle rows get a plain color. With three rooms,
                // positions 1, 2 and 3 get top, plain and bottom.
                when {
                    mRoomList.size == 1 -> {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                    }
                    position == 1 -> {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                    }
                    position == mRoomList.size -> {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                    }
                    else -> {
                        holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                    }
                }
            }
            RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType -> {
                // The header and the description row come before the out rooms. With 3 in-rooms
                // and 2 out-rooms, positions 5 and 6 give outPosition 0 and 1.
                val outPosition = position - mRoomList.size - 2
                val itemHolder = holder as RoomOutTagItemViewHolder
                onOutRoomItemViewHolder(itemHolder, if (outPosition >= 0)mOutRoomList[outPosition] else null)
                // Uses the same card rounding as the in-room rows, but counts from the out-room
                // index.
                when {
                    mOutRoomList.size == 1 -> {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                    }
                    outPosition == 0 -> {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                    }
                    outPosition == mOutRoomList.size - 1 -> {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                    }
                    else -> {
                        holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                    }
                }
            }
        }
    }

    /**
     * Sets the listeners again on every bind, so a recycled holder acts on the room it currently
     * shows.
     */
    private fun onRoomItemViewHolder(roomItemViewHolder: RoomItemViewHolder, roomBean: RoomBean) {
        roomItemViewHolder.tvRoom.text = roomBean.roomName
        val text =
            context.getString(R.string.homeadv_room_list_item_device_num_des, roomBean.devSize)
        // The device-count line is hidden when the formatted string is empty and shown otherwise.
        if (TextUtils.isEmpty(text)) {
            roomItemViewHolder.tvDevNum.visibility = View.GONE
        } else {
            roomItemViewHolder.tvDevNum.text = text
            roomItemViewHolder.tvDevNum.visibility = View.VISIBLE
        }
        roomItemViewHolder.imvDelete.setOnClickListener {
            itemClick.onDeleteRoom(roomBean)
        }
        // Pressing the handle area starts dragging the row
        roomItemViewHolder.rlTouvh.setOnTouchListener { view, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    mMenuRecyclerView.startDrag(roomItemViewHolder)
                }
            }
            // Returning false leaves the touch unconsumed, so other handlers still receive it
            // after the drag starts.
            false
        }
    }

    private fun onOutRoomItemViewHolder(
        roomItemViewHolder: RoomOutTagItemViewHolder,
        roomBean: RoomBean?
    ) {
        // When roomBean is null, nothing in the holder is changed.
        roomBean?.let { roomBean ->
            roomItemViewHolder.tvRoom.text = roomBean.roomName
            val devNums = context.getString(R.string.homeadv_room_list_item_device_num_des, roomBean.devSize)
            // If the device text is empty, only tagName is shown. If both are present, they are
            // joined with a bar, e.g. "Floor|2 devices". Otherwise only the device text is shown.
            roomItemViewHolder.tvRoomTagDesc.text = if (TextUtils.isEmpty(devNums)) {
                roomBean.tagName
            } else if(!TextUtils.isEmpty(roomBean.tagName)) {
                "${roomBean.tagName}|${devNums}"
            } else {
                devNums
            }
            // Visibility is judged from the text set just above, so the row hides when both parts
            // are empty.
            if (TextUtils.isEmpty(roomItemViewHolder.tvRoomTagDesc.text)) {
                roomItemViewHolder.tvRoomTagDesc.visibility = View.GONE
            } else {
                roomItemViewHolder.tvRoomTagDesc.visibility = View.VISIBLE
            }

            roomItemViewHolder.imvAdd.setOnClickListener {
                itemClick.onAddRoomInTag(roomBean)
            }
        }
    }

    /**
     * The two extra rows are the header and the description row, so with empty lists there are
     * still two items.
     */
    override fun getItemCount(): Int =
        mRoomList.size + mOutRoomList.size + 2

    override fun getItemViewType(position: Int): Int {
        when {
            position == 0 -> {
                return RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType
            }
            // Positions 1 to mRoomList.size are in-room rows. The next position is the description
            // row, and every position after it is an out-room row.
            position <= mRoomList.size -> {
                return RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType
            }
            position == mRoomList.size + 1 -> {
                return RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType
            }
            else -> {
                return RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType
            }
        }
    }

    /**
     * This only tells RecyclerView that a row moved. It reorders nothing in mRoomList, so the
     * caller must move the matching entry itself to keep binding in step.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        this.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The lists are stored by reference, not copied, and notifyDataSetChanged rebinds every row,
     * including the header with the new name.
     */
    fun notifyDataChange(inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>, name: String) {
        mRoomList = inRoom
        mOutRoomList = outRoom
        roomTag = name
        super.notifyDataSetChanged()
    }

    /**
     * Same as the overload above, but leaves roomTag, and so the header text, unchanged.
     */
    fun notifyDataChange(inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>) {
        mRoomList = inRoom
        mOutRoomList = outRoom
        super.notifyDataSetChanged()
    }

    class RoomItemViewHolder(itemView: RoomtagManagmentInRoomItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val imvDelete = itemView.imvremove
        /**
         * The touch area whose press starts a drag in onRoomItemViewHolder.
         */
        val rlTouvh = itemView.rlTouch
        val tvRoom = itemView.tvRoom
        val tvDevNum = itemView.tvDevNum
    }

    class RoomNameItemViewHolder(itemView: RoomTagManagerRoomNameItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val tvDesc = itemView.tvDesc
    }

    class MoreRoomDescItemViewHolder(itemView: RoomTagManagerMoreRoomDescBinding) : RecyclerView.ViewHolder(itemView.root)

    class RoomOutTagItemViewHolder(itemView: RoomTagManagmentOutRoomItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val imvAdd = itemView.imvAdd
        val tvRoom = itemView.tvRoom
        /**
         * Bound to the tvDevNum view of the layout, but it shows the combined tag-and-device text.
         */
        val tvRoomTagDesc = itemView.tvDevNum

    }
}
