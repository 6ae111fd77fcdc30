// Stand-in for Longan's design module (see ../Application.kt): RecyclerView scrolling.
package com.dylanc.longan.design

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Scrolls smoothly until the item at [position] lies at the end of the list. */
fun RecyclerView.smoothScrollToEndPosition(position: Int) {
    val scroller = object : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference() = SNAP_TO_END
        override fun getVerticalSnapPreference() = SNAP_TO_END
    }
    scroller.targetPosition = position
    layoutManager?.startSmoothScroll(scroller)
}
