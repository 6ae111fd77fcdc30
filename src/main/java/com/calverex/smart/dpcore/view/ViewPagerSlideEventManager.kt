/*
 * Switches a host's pull-to-refresh and load-more on or off through SwipeCallback. The choice
 * depends on whether the AppBarLayout is expanded, collapsed or in between, and whether the
 * current page's RecyclerView rests at its top or bottom. The offset listener keeps mAppBarStatus
 * current and the shared scroll listener reads it. setPageSelected must run on each tab switch so
 * the new page's RecyclerView gets that listener.
 */
package com.calverex.smart.dpcore.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout

/**
 * ViewPager slide event manager
 */
class ViewPagerSlideEventManager(
    private val appBarLayout: AppBarLayout,
    private val rvCollapsed: View,
    private val viewPager: ViewPager,
    private val swipeCallback: SwipeCallback
) {

    /**
     * Starts as OPEN until the first offset callback arrives.
     */
    private var mAppBarStatus = AppBarStatus.OPEN

    /**
     * AppBarLayout status
     */
    enum class AppBarStatus {
        /** Unfolded */
        OPEN,

        /** Folded */
        CLOSE,

        /** Between unfolding and folding */
        IN
    }

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            //Slide to rest
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //Slide top
                if (recyclerView.computeVerticalScrollOffset() <= 0) {
                    // Refresh is allowed only when the list rests at its top and the app bar is
                    // fully expanded.
                    swipeCallback.onRefreshEnable(mAppBarStatus == AppBarStatus.OPEN)
                }
            }

            //Can't Slide
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                swipeCallback.onLoadMoreEnable(mAppBarStatus == AppBarStatus.CLOSE)
            }

        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // While the list moves, both actions are off; they come back only when scrolling
            // settles at an edge.
            swipeCallback.onRefreshEnable(false)
            swipeCallback.onLoadMoreEnable(false)
        }
    }

    init {
        DistanceChecker(appBarLayout, viewPager)
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = appBarLayout.totalScrollRange + verticalOffset
            mAppBarStatus = when {
                offset >= appBarLayout.totalScrollRange -> AppBarStatus.OPEN
                offset == 0 -> AppBarStatus.CLOSE
                else -> AppBarStatus.IN
            }
            //Wait for the interface to be drawn
            if (rvCollapsed.height > 0) {
                swipeCallback.onRefreshEnable(mAppBarStatus == AppBarStatus.OPEN)
            }
            // Load-more stays off unless the bar is fully collapsed. Collapsing alone does not
            // turn it on; that waits for the scroll listener or a page switch.
            if (mAppBarStatus != AppBarStatus.CLOSE) {
                swipeCallback.onLoadMoreEnable(false)
            }
        }
    }

    private fun addOnScrollListener(position: Int) {
        //Obtain the view of RecyclerView and add OnScrollListener
        val superclass = viewPager.javaClass.superclass!!
        // Reads the private mItems of ViewPager through the superclass, so viewPager must be a
        // direct subclass of ViewPager. For entries whose position field equals the selected
        // position, the object field gives the page.
        val mItemsField = superclass.getDeclaredField("mItems")
        mItemsField.isAccessible = true
        val mItemsList = mItemsField.get(viewPager)
        mItemsList as List<*>
        val filterList = mItemsList.filter {
            val declaredField = it!!::class.java.getDeclaredField("position")
            declaredField.isAccessible = true
            val positionItem = declaredField.get(it)
            return@filter positionItem is Int && positionItem == position
        }
        filterList.forEach { item ->
            val declaredField = item!!::class.java.getDeclaredField("object")
            declaredField.isAccessible = true
            val view = declaredField.get(item)
            if (view !is RecyclerView) {
                return@forEach
            }
            // The new page's current scroll state sets both actions at once, without waiting for a
            // scroll.
            swipeCallback.onRefreshEnable(
                view.computeVerticalScrollOffset() <= 0 && mAppBarStatus == AppBarStatus.OPEN
            )
            swipeCallback.onLoadMoreEnable(
                !view.canScrollVertically(1) && mAppBarStatus == AppBarStatus.CLOSE
            )
            // Removing before adding keeps the single shared listener from being registered twice
            // when a page is selected again.
            view.removeOnScrollListener(listener)
            view.addOnScrollListener(listener)
        }
    }

    /**
     * Obtain view recurrently
     * @param itemView view
     * @param rvViews return result
     */
    private fun getRvViews(itemView: View, rvViews: ArrayList<RecyclerView>) {
        if (itemView is ViewGroup) {
            if (itemView is RecyclerView && itemView.visibility == View.VISIBLE) {
                rvViews.add(itemView)
            } else {
                for (i in 0 until itemView.childCount) {
                    getRvViews(itemView.getChildAt(i), rvViews)
                }
            }
        }
    }

    /** Switch tab will execute this method*/
    fun setPageSelected(position: Int) {
        addOnScrollListener(position)
    }

    /** Slide call back*/
    interface SwipeCallback {
        fun onRefreshEnable(enable: Boolean)
        fun onLoadMoreEnable(enable: Boolean)
    }

}
