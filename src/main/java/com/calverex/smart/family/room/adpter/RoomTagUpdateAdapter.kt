/*
 * Shows the tag list given to update and keeps the picked tag id here: tapping a tag row only
 * moves the mark and is reported to nobody, so the caller reads getCurrentTagId when it needs the
 * choice. Only the last row reaches the listener.
 */
package com.calverex.smart.family.room.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.ItemLayoutRoomtagUpdateAddtagBinding
import com.calverex.smart.family.main.view.databinding.ItemLayoutRoomtagUpdateBinding

/**
 * The tags a room can be put under, one row each (the tag of id 0 is "no tag"), the picked one marked, and a last row
 * that asks for a new tag.
 */
class RoomTagUpdateAdapter(private val listener: RoomTagUpdateAddTagListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tags = mutableListOf<RoomGroupBean>()
    private var currentTagId = 0L

    /**
     * Replaces both the rows and the mark; the list is copied into tags, so later changes to data
     * are not seen until the next update.
     */
    fun update(currentTagId: Long, data: List<RoomGroupBean>) {
        this.currentTagId = currentTagId
        tags.clear()
        tags.addAll(data)
        notifyDataSetChanged()
    }

    fun getCurrentTagId(): Long = currentTagId

    /**
     * One row more than there are tags: with three tags there are four rows, and position 3 is the
     * add row.
     */
    override fun getItemCount(): Int = tags.size + 1

    override fun getItemViewType(position: Int): Int = if (position < tags.size) TYPE_TAG else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TAG) {
            TagHolder(ItemLayoutRoomtagUpdateBinding.inflate(inflater, parent, false))
        } else {
            AddHolder(ItemLayoutRoomtagUpdateAddtagBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagHolder) {
            val tag = tags[position]
            holder.binding.tvTagName.text = if (tag.roomGroupId == 0L) {
                holder.itemView.context.getString(R.string.room_no_tag_room_name)
            } else {
                tag.roomGroupName
            }
            holder.binding.imvTag.visibility = if (tag.roomGroupId == currentTagId) View.VISIBLE else View.INVISIBLE
            // Redraws the whole list so the old row loses its mark and the tapped one gains it.
            holder.itemView.setOnClickListener {
                currentTagId = tag.roomGroupId
                notifyDataSetChanged()
            }
        } else {
            // The add row does not change the pick; it only asks the listener.
            holder.itemView.setOnClickListener { listener.onAddTag() }
        }
    }

    class TagHolder(val binding: ItemLayoutRoomtagUpdateBinding) : RecyclerView.ViewHolder(binding.root)

    class AddHolder(binding: ItemLayoutRoomtagUpdateAddtagBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val TYPE_TAG = 0
        const val TYPE_ADD = 1
    }
}
