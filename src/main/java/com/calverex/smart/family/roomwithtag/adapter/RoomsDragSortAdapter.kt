/*
 * Shows room tag groups as a reorderable list with a trailing footer for rooms without a tag, and
 * each row nests its own RecyclerView of rooms. update fills dataItemList with one row per group
 * whose id is positive, keeps every group's rooms in roomItemMap, and appends a footer for the
 * group with id zero or below. Rows build their nested DragRoomTextAdapter on bind and cache it in
 * adapterData. Moving a row, a finished drag reported by the ItemDragHelper, or a deletion calls
 * notifySortChanged, which reads the current order back and hands it to the listener; after that,
 * isMoved makes later update calls do nothing.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.databinding.RoomSortWithNoTagItemBinding
import com.calverex.smart.family.main.view.databinding.RoomSortWithTagItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.family.roomwithtag.iview.drag.OnItemDragListener

/**
 * context builds the nested layout managers and adapters; listener is handed to every nested
 * adapter and also receives the sorted result.
 */
class RoomsDragSortAdapter(
    val context: Context,
    val mMenuRecyclerView: RecyclerView,
    val listener: RoomWithTagSortListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Rows in display order; after update the tag rows come first in input order and the single
     * no-tag footer is last.
     */
    private val dataItemList = mutableListOf<RoomTagUIItem>()
    /**
     * Rooms per group, keyed by the group id as a string, including the no-tag group; update
     * always stores a list here, empty when the group has no rooms.
     */
    private val roomItemMap = mutableMapOf<String, MutableList<RoomBean>?>()

    /**
     * Nested adapters, keyed the same way; they survive rebinds so a row keeps the adapter whose
     * dataList holds its dragged order, and only update empties this map.
     */
    private val adapterData = mutableMapOf<String, DragRoomTextAdapter>()
    /**
     * Set by any row move or sort report; from then on update returns early, so incoming data
     * cannot overwrite the user's order.
     */
    private var isMoved = false
    private var isShowNoTagItem = false



    /**
     * 通知改变
     */
    private fun notifySortChanged() {
        isMoved = true
        val mEditResultMap: MutableMap<String, MutableList<String>> = mutableMapOf()
        val mEditRoomGroupIdList = mutableListOf<String>()
        dataItemList.forEach {
            val roomGroupId = it.roomTagId.toString()
            // Only positive ids are tag rows, so the footer's group is left out of the order list
            // but still gets a map entry: rows 5, 3 and footer 0 give the list ["5","3"] and map
            // keys "5", "3" and "0".
            if(it.roomTagId > 0){
                mEditRoomGroupIdList.add(roomGroupId)
            }
            Log.d("TAG", "onDragFinish all   :" + roomGroupId + "," + it.roomTagName)
            val mRoomIdList = mutableListOf<String>()
            // A bound nested adapter holds the order after drags, so it is read first; a row never
            // bound falls back to the list stored by update.
            if (adapterData[roomGroupId] != null) {
                adapterData[roomGroupId]?.dataList?.forEach { each ->
                    if (each is DragRoomItem) {
                        mRoomIdList.add(each.roomId.toString())
                        Log.d("TAG", "onDragFinish adapterData each   :" + each.roomName)
                    }

                }
            } else {
                roomItemMap[roomGroupId]?.forEach { each ->
                    if (each != null) {
                        mRoomIdList.add(each.roomId.toString())
                        Log.d("TAG", "onDragFinish roomItemMap each   :" + each.roomName)
                    }
                }
            }
            mEditResultMap[roomGroupId] = mRoomIdList
        }
        listener.onSortChanged(mEditRoomGroupIdList, mEditResultMap)
    }

    /**
     * Removes the room with deleteID from every group, in the cached nested adapter and in
     * roomItemMap, then reports the new order; that report also sets isMoved, so later update
     * calls are ignored.
     */
    fun deleteRoomUpdate(deleteID: Long){
        dataItemList.forEach {
            val roomGroupId = it.roomTagId.toString()
            Log.d("TAG", "deleteRoomUpdate all   :" + roomGroupId + "," + it.roomTagName)
            if (adapterData[roomGroupId] != null) {

                adapterData[roomGroupId]?.dataList?.let { dataArray ->
                    val itemToRemove = dataArray.firstOrNull {
                        (it as DragRoomItem).roomId == deleteID
                    }
                    if(itemToRemove != null){
                        Log.d("TAG", "deleteRoomUpdate find" + (itemToRemove as DragRoomItem).roomName)
                        dataArray.remove(itemToRemove)
                        // Only the nested list that actually lost an item is refreshed here.
                        adapterData[roomGroupId]?.notifyDataSetChanged()
                    }
                }
            }
            // the cached room list is updated as well, whether or not an adapter exists
            roomItemMap[roomGroupId]?.let { roomArray->
                Log.d("TAG", "deleteRoomUpdate roomItemMap")
                val itemToRemove = roomArray.firstOrNull {
                    it.roomId == deleteID
                }
                if(itemToRemove !=null){
                    roomArray.remove(itemToRemove)
                }
            }
            // The outer list is refreshed once for every row the loop visits.
            notifyDataSetChanged()
        }
        notifySortChanged()
    }


    /**
     * The footer always gets a nested adapter, over a fresh empty list when roomItemMap has no
     * entry for its id, as happens when update got no group with id zero or below and the footer
     * keeps id 0.
     */
    private fun onRoomNoTagFooterViewHolder(
        holder: RoomNoTagFooterViewHolder,
        item: RoomTagUIItem
    ) {
        holder.tvNoTag.visibility = if(isShowNoTagItem) {
            View.VISIBLE
        }else{
            View.GONE
        }
        // A new LinearLayoutManager is set on every bind, while the adapter itself is reused from
        // adapterData.
        holder.mRcvList.layoutManager = LinearLayoutManager(context)
        val hasNoGroupId = adapterData.containsKey(item.roomTagId.toString())
        if (!hasNoGroupId) {
            adapterData[item.roomTagId.toString()] = DragRoomTextAdapter(
                context,
                dragHelper,
                item.roomTagId,
                roomItemMap[item.roomTagId.toString()] ?: mutableListOf(),
              listener
            )

            holder.mRcvList.adapter = adapterData[item.roomTagId.toString()]
        } else {
            holder.mRcvList.adapter = adapterData[item.roomTagId.toString()]
        }
    }

    private fun onRoomWithTagItemViewHolder(
        holder: RoomWithTagItemViewHolder,
        item: RoomTagUIItem,
        position: Int
    ) {
        holder.tvRoomTag.text = item.roomTagName
        // The first row cannot move up, so its touch area is hidden with INVISIBLE, which keeps
        // its space; on any other row it moves that row to the top and reports the order.
        if (position == 0) {
            holder.rlTouvh.visibility = View.INVISIBLE
        } else {
            holder.rlTouvh.visibility = View.VISIBLE
            // The click uses the position captured at bind; moveDataItem refreshes the whole list,
            // so every row is rebound with its new position.
            holder.rlTouvh.setOnClickListener {
                moveDataItem(position, 0)
                notifySortChanged()
            }
        }

        holder.mRcvList.layoutManager = LinearLayoutManager(context)
        val hasNoGroupId = adapterData.containsKey(item.roomTagId.toString())
        if (!hasNoGroupId) {
            // Unlike the footer, a tag row gets no adapter when roomItemMap lacks its id, and
            // nothing is cached, so the next bind tries again.
            holder.mRcvList.adapter = roomItemMap[item.roomTagId.toString()]?.let {
                adapterData[item.roomTagId.toString()] = DragRoomTextAdapter(
                    context, dragHelper, item.roomTagId,
                    it, listener
                )
                adapterData[item.roomTagId.toString()]
            }
        } else {
            holder.mRcvList.adapter = adapterData[item.roomTagId.toString()]
        }

    }

    override fun getItemCount(): Int {
        return dataItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataItemList[position].cItemType.itemType
    }

    /**
     * Remove then reinsert shifts the rows in between by one: [A, B, C] with moveDataItem(2, 0)
     * gives [C, A, B]. Both indexes must lie inside dataItemList or removeAt and add throw.
     */
    fun moveDataItem(fromPosition: Int, toPosition: Int) {
        isMoved = true
        val dataItem = dataItemList.removeAt(fromPosition)
        dataItemList.add(toPosition, dataItem)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch by the enum's int value: 0 is a tag row, 1 is the footer.
        val itemViewType = getItemViewType(position)
        if (itemViewType == RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE.itemType) {
            val baseViewHolder = holder as RoomWithTagItemViewHolder
            val item = dataItemList[position]
            onRoomWithTagItemViewHolder(baseViewHolder, item, position)
        } else if (itemViewType == RoomSortUIItemType.TEXT_NO_TAGS_ITEM_TYPE.itemType) {
            val baseViewHolder = holder as RoomNoTagFooterViewHolder
            val item = dataItemList[position]
            onRoomNoTagFooterViewHolder(baseViewHolder, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any view type other than the tag-row value inflates the footer layout.
        if (viewType == RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE.itemType) {
            val itemRoomSortWithTagsLayoutBinding =
                RoomSortWithTagItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            holder =
                RoomWithTagItemViewHolder(itemRoomSortWithTagsLayoutBinding)
        } else {
            val itemRoomSortWithNoTagsLayoutBinding =
                RoomSortWithNoTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder =
                RoomNoTagFooterViewHolder(itemRoomSortWithNoTagsLayoutBinding)
        }
        return holder
    }

    /**
     * Passed into each nested adapter when it is created, so adapters built before setDragHelper
     * receive null and keep it while cached.
     */
    private var dragHelper: ItemDragHelper? = null


    fun setDragHelper(drag: ItemDragHelper) {
        this.dragHelper = drag
        // Every drag completed through this helper reports the new order, which also sets isMoved.
        dragHelper?.setOnItemDragListener(object : OnItemDragListener() {
            override fun onDragFinish(
                recyclerView: RecyclerView?,
                itemRecyclerPos: Int,
                itemPos: Int
            ) {
                super.onDragFinish(recyclerView, itemRecyclerPos, itemPos)
                Log.d("TAG", "onDragFinish  ")
                notifySortChanged()
            }

        })
    }
    class RoomWithTagItemViewHolder(itemView: RoomSortWithTagItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val rlTouvh: RelativeLayout = itemView.rlTouch
        val tvRoomTag: TextView = itemView.tvRoomTag
        val mRcvList: RecyclerView = itemView.mRcvList
    }

    class RoomNoTagFooterViewHolder(itemView: RoomSortWithNoTagItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvNoTag: TextView = itemView.tvNoTag
        val mRcvList: RecyclerView = itemView.mRcvList
    }

    enum class RoomSortUIItemType(val itemType: Int) {
        TYPE_ROOM_IN_TAGS_ITEM_TYPE(0), TEXT_NO_TAGS_ITEM_TYPE(1);
    }

    /**
     * The constructor's type replaces the default in init; roomTagId starts at 0, which the footer
     * keeps when no group with id zero or below arrives.
     */
    class RoomTagUIItem(itemType: RoomSortUIItemType) {

        var roomTagId: Long = 0L
        var roomTagName = ""
        var cItemType: RoomSortUIItemType = RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE
        var roomNum = 0

        init {
            this.cItemType = itemType
        }
    }

    /**
     * Rebuilds everything from data unless something has moved; clearing adapterData makes every
     * row create a new nested adapter on its next bind.
     */
    fun update(data: List<RoomGroupBean>) {
        if (isMoved) {
            return
        }
        dataItemList.clear()
        roomItemMap.clear()
        adapterData.clear()
        val item = RoomTagUIItem(RoomSortUIItemType.TEXT_NO_TAGS_ITEM_TYPE)
        // The no-tag label shows only when at least two groups arrive.
        isShowNoTagItem = data.size > 1
        data.forEach {
            // Groups with id zero or below feed the single footer; if several arrive, the last
            // one's name, id and count win, though each keeps its own roomItemMap entry.
            if (it.roomGroupId <= 0) {
                item.roomTagName = it.roomGroupName
                item.roomTagId = it.roomGroupId
                item.roomNum = it.rooms?.size ?: 0
            } else {
                val rti =
                    RoomTagUIItem(RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE).apply {
                        roomTagName = it.roomGroupName
                        roomTagId = it.roomGroupId
                        roomNum = it.rooms?.size ?: 0
                    }
                dataItemList.add(rti)
            }
            // toMutableList stores a new list, so removals made here do not change the bean's own
            // list.
            roomItemMap[it.roomGroupId.toString()] = it.rooms?.toMutableList() ?: mutableListOf()
        }


        // Appended after the loop so the footer is always last.
        dataItemList.add(item)

        notifyDataSetChanged()

    }


}
