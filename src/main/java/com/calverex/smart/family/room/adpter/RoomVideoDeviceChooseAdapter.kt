/*
 * Binds a camera list the caller owns: updateDeviceList keeps the given list itself, and each tick
 * writes into its bean, so the caller's list holds the current states. Which state a tick ends in
 * is decided by the callback.
 */
package com.calverex.smart.family.room.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.main.view.databinding.ItemLayoutRoomVideoBinding
import com.calverex.smart.family.room.bean.RoomVideoDevBean

/**
 * The room's cameras, each with a check box: the ticked ones are shown on the room's card.
 */
class RoomVideoDeviceChooseAdapter(
    val context: Context,
    private val callBack: ChooseRoomIpcDevBeanCallBack
) : RecyclerView.Adapter<RoomVideoDeviceChooseAdapter.ViewHolder>() {

    var list: ArrayList<RoomVideoDevBean> = arrayListOf()

    class ViewHolder(val binding: ItemLayoutRoomVideoBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateDeviceList(devices: ArrayList<RoomVideoDevBean>) {
        list = devices
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemLayoutRoomVideoBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.binding.tvDevName.text = bean.devName
        holder.binding.imvIcon.setImageURI(bean.devIcon)
        holder.binding.checkBox.isChecked = bean.isChecked
        // A tap anywhere on the row goes through the check box's handler.
        holder.itemView.setOnClickListener { holder.binding.checkBox.performClick() }
        holder.binding.checkBox.setOnClickListener {
            // The callback's answer is stored, not the asked state: a callback answering false
            // keeps the camera unticked, and the rebind below undoes the check box's own toggle.
            bean.isChecked = callBack.onCheck(!bean.isChecked)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = list.size
}
