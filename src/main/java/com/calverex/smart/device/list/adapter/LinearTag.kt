/*
 * Remembers the linear list's scroll listener and decoration so unHandleView can remove them.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView

internal data class LinearTag(
    var listener: RecyclerView.OnScrollListener? = null,
    var decoration: RecyclerView.ItemDecoration? = null,
)
