package com.calverex.smart.dpcore.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.dpcore.utils.ViewUtils
import com.google.android.material.appbar.AppBarLayout

/**
 * Tells a page with a collapsing top and a ViewPager2 below it when its pull-to-refresh and its
 * load-more may start: refresh while the top is open and the current page's list is at its start,
 * load-more while the top is closed and that list is at its end.
 */
class ViewPager2SlideEventManager(
    private val appBarLayout: AppBarLayout,
    private val viewPager2: ViewPager2,
    private val swipeCallback: SwipeCallback
) {

    private var appBarOpen = true
    private var appBarClosed = false

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                report(recyclerView)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            swipeCallback.onRefreshEnable(false)
            swipeCallback.onLoadMoreEnable(false)
        }
    }

    init {
        appBarLayout.addOnOffsetChangedListener { bar, verticalOffset ->
            val offset = bar.totalScrollRange + verticalOffset
            appBarOpen = offset >= bar.totalScrollRange
            appBarClosed = offset == 0
            swipeCallback.onRefreshEnable(appBarOpen)
            if (!appBarClosed) {
                swipeCallback.onLoadMoreEnable(false)
            }
        }
    }

    private fun report(list: RecyclerView) {
        swipeCallback.onRefreshEnable(list.computeVerticalScrollOffset() <= 0 && appBarOpen)
        swipeCallback.onLoadMoreEnable(!list.canScrollVertically(1) && appBarClosed)
    }

    /** The page at [position] is shown: its lists are followed from now on. */
    fun onPageSelected(position: Int) {
        val pages = viewPager2.getChildAt(0) as? RecyclerView ?: return
        val page = pages.layoutManager?.findViewByPosition(position) ?: return
        for (list in ViewUtils.getRvViews(page)) {
            report(list)
            list.removeOnScrollListener(listener)
            list.addOnScrollListener(listener)
        }
    }

    interface SwipeCallback {
        fun onRefreshEnable(enable: Boolean)

        fun onLoadMoreEnable(enable: Boolean)
    }
}
