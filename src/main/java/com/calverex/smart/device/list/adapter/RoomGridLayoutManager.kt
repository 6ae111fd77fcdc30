package com.calverex.smart.device.list.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The room grid's layout manager: a vertical grid of [spanCount] columns. */
class RoomGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
