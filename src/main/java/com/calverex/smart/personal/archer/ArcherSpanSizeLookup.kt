package com.calverex.smart.personal.archer

import androidx.recyclerview.widget.GridLayoutManager

/** The span of each row of a container on a grid: the whole row. */
internal class ArcherSpanSizeLookup(
    private val layoutManager: GridLayoutManager,
    private val container: ArcherContainer
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = layoutManager.spanCount
}
