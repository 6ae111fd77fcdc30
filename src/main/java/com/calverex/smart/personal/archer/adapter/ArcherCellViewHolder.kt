package com.calverex.smart.personal.archer.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of a cell's view. */
class ArcherCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
