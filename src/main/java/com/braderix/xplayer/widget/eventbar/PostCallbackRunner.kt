/*
 * Runnable that turns the event bar's scroll position into a time inside the first selected item.
 * It stores that time in mSelectedTimeOffset and reports it through onScrollFinish. Nothing
 * happens if the view has been collected or no item is selected.
 */
package com.braderix.xplayer.widget.eventbar

import com.mivizo.logger.YRLog

import java.lang.ref.WeakReference

class PostCallbackRunner(view: YREventBarView): Runnable {
    private val TAG = PostCallbackRunner::class.java.simpleName
    var scrollViewWeakReference: WeakReference<YREventBarView>? = WeakReference(view)

    override fun run() {
        scrollViewWeakReference?.get()?.also {
            val scrollY = it.scrollY + it.BASELINE_OFFSET_PX
            var innerScrollerItem:InnerScrollerItem
            for(i in 0 until it.mInnerScrollerItemList.size) {
                innerScrollerItem = it.mInnerScrollerItemList[i]
                if (innerScrollerItem.selected) {
                    // The item's startY maps to its end time. Example: duration 60, startY 100,
                    // scrollY 220 and scale 2 give 60 - 120/2 = 0, which is the item's start.
                    val time = innerScrollerItem.duration - (scrollY - innerScrollerItem.startY) / it.DURATION_SCALE
                    it.mSelectedTimeOffset = innerScrollerItem.startTime + time
                    YRLog.d(TAG, "-->> onScrollFinish scrollViewWeakReference time " + time +
                            " timeOffset " + (innerScrollerItem.startTime + time)
                            + " item startTime " + innerScrollerItem.startTime + " duration " + innerScrollerItem.duration)
                    it.mListener?.onScrollFinish(it.timeBase, innerScrollerItem.startTime + time)
                    break
                }
            }
        }
    }
}
