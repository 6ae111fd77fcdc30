/*
 * Spaces RecyclerView grid cells evenly, with equal gaps between cells and at the outer edges. It
 * requires a GridLayoutManager, since other managers fail the casts.
 */
package com.mivizo.base.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration : RecyclerView.ItemDecoration {

    //行与行的间隔
    private var topBottom: Int = 0
    //列与列的间隔
    private var leftRight: Int = 0

    constructor(leftRight: Float, topBottom: Float) {
        this.topBottom = topBottom.toInt()
        this.leftRight = leftRight.toInt()
    }

    constructor(leftRight: Int, topBottom: Int) {
        this.topBottom = topBottom
        this.leftRight = leftRight
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as GridLayoutManager
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val pos = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        //每个item的宽度是列与列的间隔是  (spanCount+1)*(leftRight)/spanCount)
        if (layoutManager.orientation == GridLayoutManager.VERTICAL) {

            // Only the first row gets a top gap; every row adds one below, so rows are topBottom
            // apart.
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(pos, spanCount) == 0) {
                outRect.top = topBottom
            }
            outRect.bottom = topBottom
            // Full-span items get the whole gap on both sides.
            if (layoutParams.spanSize == spanCount) { //占满整行
                outRect.right = leftRight
                outRect.left = leftRight
            } else {
                // With 3 spans and leftRight 30, span indices 0, 1 and 2 get left 30, 20, 10 and
                // right 10, 20, 30. Each inner gap sums to 30 and each cell gives up 40, so all
                // cells stay equal width.
                outRect.left =
                    ((spanCount - layoutParams.spanIndex) / spanCount.toFloat() * leftRight).toInt()
                outRect.right = (leftRight.toFloat() * (spanCount + 1) / spanCount - outRect.left).toInt()
            }
        } else {
            // Horizontal grids mirror this, swapping rows for columns and leftRight for topBottom.
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(pos, spanCount) == 0) {
                outRect.left = leftRight
            }
            outRect.right = leftRight
            if (layoutParams.spanSize == spanCount) {
                outRect.top = topBottom
                outRect.bottom = topBottom
            } else {
                outRect.top =
                    ((spanCount - layoutParams.spanIndex) / spanCount.toFloat() * topBottom).toInt()
                outRect.bottom = (topBottom.toFloat() * (spanCount + 1) / spanCount - outRect.top).toInt()
            }
        }
    }
}
