package com.calverex.smart.device.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of one room page of the room pager (its view is the room's DevicesFragment). */
class FragmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
