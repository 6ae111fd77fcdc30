/*
 * Runnable that scrolls the weakly held playback line bar to the position findRightScrollY returns
 * for its current scrollY. It then passes that position to checkSelectItem and schedules a redraw.
 */
package com.braderix.xplayer.widget.eventbar

import java.lang.ref.WeakReference

class YRGotoRightPosRunner(view: YRPlaybackLineBarView): Runnable {
    var scrollViewWeakReference: WeakReference<YRPlaybackLineBarView>? = WeakReference(view)
    override fun run() {
        scrollViewWeakReference?.get()?.also {
            val y = it.findRightScrollY(it.scrollY)
            it.scrollTo(0, y)
            it.checkSelectItem(y)
            it.postInvalidate()
        }
    }
}
