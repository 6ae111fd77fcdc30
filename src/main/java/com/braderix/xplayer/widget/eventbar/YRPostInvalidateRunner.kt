/*
 * Redraws the bar view when run, and does nothing once the weakly held view has been collected.
 */
package com.braderix.xplayer.widget.eventbar

import java.lang.ref.WeakReference

class YRPostInvalidateRunner(view: YRPlaybackLineBarView) : Runnable {
    var scrollViewWeakReference: WeakReference<YRPlaybackLineBarView?>?

    init {
        scrollViewWeakReference = WeakReference(view)
    }

    override fun run() {
        if (scrollViewWeakReference!!.get() != null) {
            scrollViewWeakReference!!.get()!!.invalidate()
        }
    }
}
