/*
 * Runs after scrolling stops and converts the current baseline position into a time inside the
 * selected item. That time is stored in mSelectedTimeOffset and sent to the listener together with
 * the view's timeBase. The view is held weakly, so a collected view makes the run do nothing.
 */
package com.braderix.xplayer.widget.eventbar

import com.mivizo.logger.YRLog
import java.lang.ref.WeakReference

class YRPostCallbackRunner(view: YRPlaybackLineBarView) : Runnable {
    private val TAG = YRPostCallbackRunner::class.java.simpleName
    var scrollViewWeakReference: WeakReference<YRPlaybackLineBarView?>?

    init {
        scrollViewWeakReference = WeakReference(view)
    }

    override fun run() {
        if (scrollViewWeakReference == null) {
            return
        }

        val view = scrollViewWeakReference!!.get() ?: return
        val curOffset = view.scrollY + view.BASELINE_OFFSET_PX

        for (i in view.mInnerScrollerItemList.indices) {
            val item = view.mInnerScrollerItemList[i]
            if (item.selected) {
                // At startY the offset equals duration, so time counts back from the item's top;
                // with startY 100, curOffset 140, DURATION_SCALE 2 and duration 60, realPos is 60
                // - 20 = 40 (integer division).
                val realPos = item.duration - (curOffset - item.startY) / view.DURATION_SCALE
                view.mSelectedTimeOffset = item.startTime + realPos
                YRLog.logd(TAG,"-->> onScrollFinish scrollViewWeakReference time $realPos timeOffset ${item.startTime + realPos} item startTime ${item.startTime} duration ${item.duration}")
                if (view.mListener != null) {
                    view.mListener!!.onScrollFinish(
                        view.timeBase, realPos + item.startTime
                    )
                }
                // Only the first selected item is used.
                break
            }
        }
    }
}
