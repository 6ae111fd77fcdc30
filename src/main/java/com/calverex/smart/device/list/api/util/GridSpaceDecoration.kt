package com.calverex.smart.device.list.api.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid's items: [topSpace] above the first row, [verticalSpace] below each row and
 * [horizontalSpace] between columns; unless [onlyBetween], the outer columns also get
 * [horizontalSpace] at the list's sides.
 */
class GridSpaceDecoration(
    private val topSpace: Float,
    private val horizontalSpace: Float,
    private val verticalSpace: Float,
    private val onlyBetween: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        val column = lookup.getSpanIndex(position, spanCount)
        val size = lookup.getSpanSize(position)
        val space = horizontalSpace
        if (onlyBetween) {
            outRect.left = (column * space / spanCount).toInt()
            outRect.right = (space - (column + size) * space / spanCount).toInt()
        } else {
            outRect.left = (space - column * space / spanCount).toInt()
            outRect.right = ((column + size) * space / spanCount).toInt()
        }
        if (lookup.getSpanGroupIndex(position, spanCount) == 0) {
            outRect.top = topSpace.toInt()
        }
        outRect.bottom = verticalSpace.toInt()
    }
}
