/*
 * Scrolls the view back to the time last saved in mSelectedTimeOffset, such as the one the
 * scroll-finish runner stores, and skips the call if the view is gone.
 */
package com.braderix.xplayer.widget.eventbar

import java.lang.ref.WeakReference

class YRPostRestoreLastPosRunner(view: YRPlaybackLineBarView) : Runnable {
    var scrollViewWeakReference: WeakReference<YRPlaybackLineBarView?>?

    init {
        scrollViewWeakReference = WeakReference(view)
    }

    override fun run() {
        if (scrollViewWeakReference == null) {
            return
        }

        val view = scrollViewWeakReference!!.get() ?: return
        view.setValue(view.mSelectedTimeOffset)
    }
}
