package com.calverex.smart.space.container.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The holder of a card type no controller draws: an empty view of no height. */
class DefaultViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0) }
)
